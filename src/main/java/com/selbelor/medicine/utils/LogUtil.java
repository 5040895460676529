/*
 * Wraps android.util.Log behind a level threshold: each method logs only when LEVEL is at or below
 * its own level. VERBOSE, used in debug builds, lets every call through, while NOTHING, used
 * otherwise, silences them all. One-argument overloads use the fixed Tag and two-argument ones
 * take the caller's tag. The short methods drop empty or null messages, and more splits long text
 * into chunks.
 */
package com.selbelor.medicine.utils;

import android.text.TextUtils;
import android.util.Log;

import com.selbelor.medicine.application.MyApp;

/**
 * 日志工具类，仅在调试模式下打印
 */
public class LogUtil {

    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    public static final int NOTHING = 6;

    //日志的默认Tag
    public static final String Tag = "Medicine";

    /**
     * LEVEL is public and not final, so it can be raised at run time; setting it to WARN, for
     * example, lets only w and e through.
     */
    public static int LEVEL = MyApp.isDebug ? VERBOSE : NOTHING;
    /**
     * 3500 is the chunk size, in characters, used by more.
     */
    private static int LENGTH = 3500;

    // v是最低级别的，e是最高级别
    public static void v(String msg){
        if (LEVEL <= VERBOSE) {
            if (TextUtils.isEmpty(msg)) return;
            Log.v(Tag,msg);
        }
    }

    public static void v(String tag,String msg){
        if (LEVEL <= VERBOSE) {
            if (TextUtils.isEmpty(msg)) return;
            Log.v(tag,msg);
        }
    }

    /**
     * d is gated at DEBUG but writes with Log.i, so its output appears at info priority.
     */
    public static void d(String msg){
        if (LEVEL <= DEBUG) {
            if (TextUtils.isEmpty(msg)) return;
            Log.i(Tag,msg);
        }
    }

    public static void d(String tag,String msg){
        if (LEVEL <= DEBUG) {
            if (TextUtils.isEmpty(msg)) return;
            Log.i(tag,msg);
        }
    }

    public static void i(String msg){
        if (LEVEL <= INFO) {
            if (TextUtils.isEmpty(msg)) return;
            Log.i(Tag,msg);
        }
    }
    public static void i(String tag,String msg){
        if (LEVEL <= INFO) {
            if (TextUtils.isEmpty(msg)) return;
            Log.i(tag,msg);
        }
    }

    public static void w(String msg){
        if (LEVEL <= LogUtil.WARN) {
            if (TextUtils.isEmpty(msg)) return;
            Log.w(Tag,msg);
        }
    }
    public static void w(String tag,String msg){
        if (LEVEL <= LogUtil.WARN) {
            if (TextUtils.isEmpty(msg)) return;
            Log.w(tag,msg);
        }
    }

    public static void e(String tag, String msg){
        if (LEVEL <= LogUtil.ERROR) {
            if (TextUtils.isEmpty(msg)) return;
            Log.e(tag,msg);
        }
    }
    public static void e(String msg){
        if (LEVEL <= LogUtil.ERROR) {
            if (TextUtils.isEmpty(msg)) return;
            Log.e(Tag,msg);
        }
    }
    // 超长内容分段打印
    public static void more(String msg){
        if (LEVEL <= DEBUG) {
            if (msg.length() > LENGTH) {
                for (int i = 0; i < msg.length(); i += LENGTH) {
                    if (i + LENGTH < msg.length()) {
                        Log.i(Tag, msg.substring(i, LENGTH + i));
                    } else {
                        Log.i(Tag, msg.substring(i, msg.length()));
                    }
                }
            } else {
                Log.i(Tag, msg);
            }
        }
    }
    /**
     * This overload writes at debug priority through Log.d, while the one-argument version uses
     * Log.i.
     */
    public static void more(String tag,String msg){
        if (LEVEL <= DEBUG) {
            if (msg.length() > LENGTH) {
                for (int i = 0; i < msg.length(); i += LENGTH) {
                    if (i + LENGTH < msg.length()) {
                        Log.d(tag, msg.substring(i, LENGTH + i));
                    } else {
                        Log.d(tag, msg.substring(i, msg.length()));
                    }
                }
            } else {
                Log.d(tag, msg);
            }
        }
    }

}
