/*
 * Converts date strings between SimpleDateFormat patterns in the CHINA locale, and formats epoch
 * milliseconds. Each method builds its own formatters on every call, because SimpleDateFormat
 * instances hold mutable state and are not thread-safe. A parse failure is logged and yields null.
 */
package com.brisafen.support.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     *
     * @param dateStr 待转换的日期字符串
     * @return 转换为新格式的日期字符串
     */
    public static String parseTimeToString(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // parse(String) stops once the pattern is matched and ignores trailing text, so input
            // with a time part still parses. Reformatting with the same pattern pads a
            // single-digit month or day to two digits.
            Date date = sdf.parse(dateStr);
            return sdf.format(date);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     * @param dateStr  待转换的日期字符串
     * @param newFormat  转换后的日期格式
     * @return 转换为新格式的日期字符串
     */
    public static String parseTimeToString(String dateStr, String newFormat) {
        // The input must begin with date and time to the second; only the output pattern is chosen
        // by the caller.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat newSdf = new SimpleDateFormat(newFormat, Locale.CHINA);
        try {
            Date date = sdf.parse(dateStr);
            return newSdf.format(date);
        }
        catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     *
     * @param dateStr 待转换的日期字符串
     * @param oldFormat 待转换的日期格式
     * @param newFormat  转换后的日期格式
     * @return 转换为新格式的日期字符串
     */
    public static String parseTimeToString(String dateStr, String oldFormat, String newFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat, Locale.CHINA);
        SimpleDateFormat newSdf = new SimpleDateFormat(newFormat, Locale.CHINA);
        try {
            Date date = sdf.parse(dateStr);
            return newSdf.format(date);
        }
        catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String parseMillisecondToString(long time, String format) {
        Date date = new Date(time);
        // Uses the device's default time zone, so the same millisecond value can print differently
        // on devices set to different zones.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

}
