/*
 * Turns an alias request into a call on the push SDK, through one shared helper and a public
 * static counter. A caller raises sequence, builds a TagAliasBean with isAliasAction set and an
 * action code, and passes both to handleAction on getInstance(). The helper checks the bean and
 * calls setAlias or deleteAlias with that number. Requests it cannot perform are only logged and
 * dropped; nothing is thrown to the caller.
 */
package com.selbelor.medicine.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.selbelor.medicine.utils.LogUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送 Tag/Alias 操作处理
 *
 * Sends an alias request described by a TagAliasBean to the push SDK. Each request carries a
 * sequence number (callers bump {@link #sequence} before every request) which the SDK echoes in
 * its result, so a result can be matched to the request that caused it.
 */
public class TagAliasOperatorHelper {

    /**
     * 设置别名
     */
    public static final int ACTION_SET = 2;
    /**
     * 删除别名
     */
    public static final int ACTION_DELETE = 3;

    /**
     * Number of the latest request; incremented by the caller before each handleAction.
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper instance;

    private TagAliasOperatorHelper() {
    }

    /**
     * Synchronized so that two threads asking at once still share one instance; the instance is
     * created lazily on the first call.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * Performs the alias action of tagAliasBean under the given sequence. Setting needs a
     * non-empty alias; deleting ignores it. A null bean, a tag action or an unknown action is
     * logged and dropped.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (context == null || tagAliasBean == null) {
            LogUtil.e("TagAliasOperatorHelper---参数为空");
            return;
        }
        // This test comes before the action code, so a bean with action 2 or 3 is still refused
        // when isAliasAction is false.
        if (!tagAliasBean.isAliasAction) {
            LogUtil.e("TagAliasOperatorHelper---不支持的操作 " + tagAliasBean);
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                // A null or empty alias stops here and sends nothing to the SDK.
                if (TextUtils.isEmpty(tagAliasBean.alias)) {
                    LogUtil.e("TagAliasOperatorHelper---别名为空 sequence = " + sequence);
                    return;
                }
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                LogUtil.e("TagAliasOperatorHelper---不支持的操作 " + tagAliasBean);
                return;
        }
        // Reached only after a call was handed to the SDK; every refused path returns before this
        // line.
        LogUtil.d("TagAliasOperatorHelper---sequence = " + sequence + " " + tagAliasBean);
    }

    /**
     * One alias request: what to do (ACTION_SET / ACTION_DELETE), the alias for a set, and
     * isAliasAction, which must be true for alias requests.
     */
    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{" +
                    "action=" + action +
                    ", alias='" + alias + '\'' +
                    ", isAliasAction=" + isAliasAction +
                    '}';
        }
    }
}
