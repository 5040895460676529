/*
 * Sets or clears this device's push alias. Each call builds a TagAliasBean and passes it to
 * TagAliasOperatorHelper with a new sequence number taken from that helper's shared static
 * counter. setAlias sends the alias with a kh_ prefix.
 */
package com.selbelor.medicine.jpush;

import android.text.TextUtils;

import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.utils.LogUtil;

/**
 * 极光推送操作工具封装
 *
 * 这里只封装Alias的操作
 */
public class AliasHelper {

    private static AliasHelper instance = null;

    /**
     * Creates the shared instance lazily on the first call and returns that same object
     * afterwards.
     */
    public static AliasHelper getInstance() {
        if (instance == null) {
            instance = new AliasHelper();
        }
        return instance;
    }

    /**
     * 设置别名
     *
     * @param alias
     */
    public void setAlias(String alias) {
        // A null or empty alias is ignored, so no action is sent and the sequence counter is not
        // advanced.
        if (TextUtils.isEmpty(alias)) return;

        TagAliasOperatorHelper.TagAliasBean bean = new TagAliasOperatorHelper.TagAliasBean();
        bean.action = TagAliasOperatorHelper.ACTION_SET;
        // The shared counter is raised before the call so each request has a new sequence value.
        // For example, 4 becomes 5 and 5 is passed to handleAction.
        TagAliasOperatorHelper.sequence++;

                // The stored alias is the input with a kh_ prefix, so 123 becomes kh_123.
                bean.alias = "kh_"+alias;
        LogUtil.d("设置的别名"+"kh_"+alias);

        bean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(MyApp.getContext(),
                TagAliasOperatorHelper.sequence, bean);

    }

    /**
     * 移除别名
     *
     * @param alias
     */
    public void removeAlias(String alias) {

        // The prefixed form is used only by the log line below.
        alias = "kh_"+alias;

        LogUtil.d("删除的别名"+alias);
        if (TextUtils.isEmpty(alias)) return;

        TagAliasOperatorHelper.TagAliasBean bean = new TagAliasOperatorHelper.TagAliasBean();
        bean.action = TagAliasOperatorHelper.ACTION_DELETE;
        TagAliasOperatorHelper.sequence++;

        // The delete request carries no alias value; only the delete action and the isAliasAction
        // flag are set.
        bean.alias = null;

        bean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(MyApp.getContext(),
                TagAliasOperatorHelper.sequence, bean);

    }
}
