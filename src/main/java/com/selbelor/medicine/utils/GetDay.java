package com.selbelor.medicine.utils;

import java.util.Calendar;

/**
 * 日期工具
 */
public class GetDay {

    /**
     * 根据年、月（1-12）获取该月的天数, e.g. (2024, 2) gives 29 and (2023, 2) gives 28.
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.clear();
        a.set(Calendar.YEAR, year);
        // Calendar months start at 0.
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        return a.getActualMaximum(Calendar.DATE);
    }
}
