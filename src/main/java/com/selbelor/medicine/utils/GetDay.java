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
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Calendar months start at 0.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        return calendar.getActualMaximum(Calendar.DATE);
    }
}
