/*
 * Limits a load to once a day with a stored timestamp: the check passes when none is stored or 24
 * hours have passed, and putLastLoadTime records now.
 */
package com.pelmebex.dance.support.anhu;

import com.brisafen.support.utils.SPUtil;

public class AnHuAdController {

    private static final String KEY_LAST_LOAD_TIME = "last_load_an_hu_ad_time";

    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    public static boolean checkLastLoadTime() {
        long lastLoadTime = SPUtil.getLong(KEY_LAST_LOAD_TIME, -1L);
        long currentTime = System.currentTimeMillis();
        return lastLoadTime < 0 || (currentTime - lastLoadTime >= ONE_DAY);
    }

    public static void putLastLoadTime() {
        SPUtil.putLong(KEY_LAST_LOAD_TIME, System.currentTimeMillis());
    }

}
