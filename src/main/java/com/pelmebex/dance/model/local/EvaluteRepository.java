/*
 * Decides when to ask for an app-market rating, using a stored launch count and a flag that
 * putJumpMarket sets once the user has gone to the market. countReadNumber adds one per launch and
 * clearReadNumber resets the count to zero. Nothing here clears the flag.
 */
package com.pelmebex.dance.model.local;

import com.brisafen.support.utils.SPUtil;

public class EvaluteRepository {
    //安装app被拉起来的次数
    private final static String OPEN_READ_COUNT_KEY = "open_read_count_key";
    //是否去过应用市场评价标志
    private final static String IS_JUMP_MARKET_KEY = "is_jump_market_key";

    /**
     * 是否显示评价弹框
     */
    public static boolean isShowEvaluateDialog() {
        boolean isShow = false;
        //没去过应用市场评价
        if (!SPUtil.getSP().getBoolean(IS_JUMP_MARKET_KEY, false)) {
            long readCount = SPUtil.getSP().getLong(OPEN_READ_COUNT_KEY, 0);
            // Only exact matches count: after a reset, three calls to countReadNumber give 3 and
            // show the dialog, while 4 does not. Past 13 the dialog never shows again unless the
            // count is cleared.
            if (readCount == 3 || readCount == 7 || readCount == 13) {
                isShow = true;
            }
        }
        return isShow;
    }

    /**
     * 计数安装app被拉起来的次数
     */
    public static void countReadNumber() {
        long readCount = SPUtil.getSP().getLong(OPEN_READ_COUNT_KEY, 0);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        SPUtil.getSP().edit().putLong(OPEN_READ_COUNT_KEY,readCount + 1).apply();
    }

    /**
     * 清除安装app被拉起来的次数
     */
    public static void clearReadNumber() {
        SPUtil.getSP().edit().putLong(OPEN_READ_COUNT_KEY,0L).apply();
    }

    /**
     * 存储去过应用市场评价标志
     */
    public static void putJumpMarket() {
        SPUtil.getSP().edit().putBoolean(IS_JUMP_MARKET_KEY, true).apply();
    }
}
