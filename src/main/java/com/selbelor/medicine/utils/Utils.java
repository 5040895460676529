package com.selbelor.medicine.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 金额等字符串处理
 */
public class Utils {

    /**
     * 金额格式化：保留两位小数（四舍五入），整数部分每三位加逗号。
     * For example "1234.5" gives "1,234.50" and "8" gives "8.00". Null or empty input gives
     * "0.00"; text that is not a number is returned unchanged.
     */
    public static String dealWithMoneyI(String money) {
        if (TextUtils.isEmpty(money)) return "0.00";
        try {
            BigDecimal value = new BigDecimal(money.trim());
            // Fixed symbols, so the device locale never turns "1,234.50" into "1.234,50".
            DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.CHINA));
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(value);
        } catch (NumberFormatException e) {
            LogUtil.e("金额格式错误：" + money);
            return money;
        }
    }

    /**
     * 把src中所有的target替换为replacement, taken literally (not as a regular expression), so
     * "¥" or "." need no escaping. A null src gives "".
     */
    public static String replaceAll(String src, String target, String replacement) {
        if (src == null) return "";
        return src.replace(target, replacement);
    }
}
