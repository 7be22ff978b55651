/*
 * Compares a date with the system clock and picks a Chinese label, checking the thresholds from
 * smallest to largest.
 */
package com.brisafen.support.utils;

import java.util.Date;

/**
 * Time relative to now: 刚刚, x分钟前, x小时前, 昨天, x天前, x个月前, x年前.
 */
public class RelativeDateFormat {

    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    /**
     * A month is a fixed 30 days and a year 365 days, so 45 days ago reads 1个月前.
     */
    private static final long ONE_MONTH = 30 * ONE_DAY;
    private static final long ONE_YEAR = 365 * ONE_DAY;

    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        long delta = System.currentTimeMillis() - date.getTime();
        // A date in the future gives a negative delta, so it also reads 刚刚.
        if (delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < ONE_HOUR) {
            return delta / ONE_MINUTE + "分钟前";
        }
        if (delta < ONE_DAY) {
            return delta / ONE_HOUR + "小时前";
        }
        // Counts elapsed 24-hour spans, not calendar days: 30 hours ago is 昨天 and 50 hours ago is
        // 2天前.
        if (delta < 2 * ONE_DAY) {
            return "昨天";
        }
        if (delta < ONE_MONTH) {
            return delta / ONE_DAY + "天前";
        }
        if (delta < ONE_YEAR) {
            return delta / ONE_MONTH + "个月前";
        }
        return delta / ONE_YEAR + "年前";
    }
}
