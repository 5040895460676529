package com.selbelor.medicine.utils;

import android.text.TextUtils;

import com.selbelor.medicine.application.MyApp;

/**
 * 简化的错误日志，固定Tag，仅在调试模式下打印
 */
public class Log {

    //日志的固定Tag，与LogUtil相同
    public static final String Tag = LogUtil.Tag;

    /**
     * Prints nothing when MyApp.isDebug is false. Null or empty messages are dropped, because
     * android.util.Log refuses a null message.
     */
    public static void e(String msg) {
        if (!MyApp.isDebug) return;
        if (TextUtils.isEmpty(msg)) return;
        android.util.Log.e(Tag, msg);
    }
}
