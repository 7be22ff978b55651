package com.brisafen.support.utils;

import com.brisafen.base.BaseApplication;

import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static String format(int resId, Object... args) {
        return BaseApplication.getAppContext().getString(resId, args);
    }

    /**
     * Hides the middle four digits of an 11-digit phone number: 13812345678 gives 138****5678.
     * Anything else is returned as it is.
     */
    public static String encryptPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
