/*
 * Limits the sport reminder dialog to once per calendar day, using its own key, so it is limited
 * separately from the update dialog.
 */
package com.pelmebex.dance.model.local;

import com.brisafen.support.utils.SPUtil;

import java.util.Calendar;

public class SportReminderRepository {
    private static final String LAST_SPORT_REMIND_SHOW_TIME = "last_sport_remind_show_time";

    public static boolean isShowReminderDialog() {
        long current = System.currentTimeMillis();
        long lastReminderTime = SPUtil.getLong(LAST_SPORT_REMIND_SHOW_TIME, -1);
        boolean isShow;
        // -1 means never shown; a true result also stores now, so later checks that day return
        // false.
        isShow = lastReminderTime == -1 || !isSameDay(current, lastReminderTime);
        if (isShow) {
            SPUtil.putLong(LAST_SPORT_REMIND_SHOW_TIME, current);
        }
        return isShow;
    }

    private static boolean isSameDay(long t1, long t2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(t1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(t2);

        // Both day-of-year and year must match, in the default time zone.
        return calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }
}
