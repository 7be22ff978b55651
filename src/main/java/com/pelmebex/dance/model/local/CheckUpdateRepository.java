/*
 * Limits the update dialog to once per calendar day by storing in SPUtil the time the dialog was
 * last allowed.
 */
package com.pelmebex.dance.model.local;

import com.brisafen.support.utils.SPUtil;

import java.util.Calendar;

public class CheckUpdateRepository {
    private static final String LAST_UPDATE_SHOW_TIME = "last_update_show_time";//上次更新弹框展示时间

    /**
     * 是否显示更新弹框
     */
    public static boolean isShowUpdateDialog() {
        long current = System.currentTimeMillis();

        boolean isShow;

        long lastReminderTime = SPUtil.getLong(LAST_UPDATE_SHOW_TIME, -1);
        // -1 means never shown. For example, last shown at 23:50 on the 10th and checked at 00:10
        // on the 11th gives different days, so the result is true.
        isShow = lastReminderTime == -1 || !isSameDay(current, lastReminderTime);
        if (isShow) {
            // Checking also records the time, so a second call on the same day returns false; call
            // it only when the dialog will really be shown.
            SPUtil.putLong(LAST_UPDATE_SHOW_TIME, current);
        }
        return isShow;
    }

    /**
     * Determine if the two timestamps are on the same day
     * 判断两个时间戳的日期是否在同一天
     */
    private static boolean isSameDay(long t1, long t2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(t1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(t2);

        // The year is compared too, so the same day-of-year in different years counts as
        // different; both dates use Calendar's default time zone.
        return calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }
}
