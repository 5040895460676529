/*
 * Holds string constants used as tags to tell which request should be retried; each constant's
 * value is the same as its field name.
 */
package com.selbelor.medicine.utils;

public class RetryTagHelper {
    //封装接口重连标识
    public static final String getList = "getList";

    public static final String getInfo = "getInfo";
    public static final String submit = "submit";

    public static final String firstList = "firstList";

    public static final String secondList = "secondList";
    public static final String thirdList = "thirdList";
    public static final String fourList = "fourList";

    public static final String refresh = "refresh";
    public static final String banner = "banner";

    public static final String reset = "reset";

    public static final String register = "register";
}
