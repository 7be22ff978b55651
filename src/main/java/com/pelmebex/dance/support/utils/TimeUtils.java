package com.pelmebex.dance.support.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** Parses a server time "yyyy-MM-dd HH:mm:ss"; null when it does not match. */
    public static Date parseServerTime(String createtime) {
        if (createtime == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createtime);
        } catch (ParseException e) {
            return null;
        }
    }
}
