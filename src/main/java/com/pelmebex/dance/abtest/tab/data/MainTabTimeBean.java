/*
 * Sums the time between open and close calls. startTrack ends any running interval, returns the
 * total and zeroes it; for example, open at 1000 ms and close at 4000 ms give 3000.
 */
package com.pelmebex.dance.abtest.tab.data;

public class MainTabTimeBean {
    private boolean mIsOpen = false;

    /*开始计时时间*/
    private long mStartTime;

    /*结束时间*/
    private long mEndTime;

    /*时间差*/
    private long mTotalTime;

    public void open() {
        mIsOpen = true;
        mEndTime = 0;
        mStartTime = System.currentTimeMillis();

    }

    public void close() {
        // With no running interval the call returns at once, so a repeated close adds nothing.
        if (mStartTime <= 0) {
            return;
        }
        mIsOpen = false;
        mEndTime = System.currentTimeMillis();
        mTotalTime += mEndTime - mStartTime;
        mStartTime = 0;
        mEndTime = 0;
    }

    public long startTrack() {
        if (mIsOpen) {
            close();
        }
        long totalTime = mTotalTime;
        mTotalTime = 0;
        return totalTime;
    }
}
