/*
 * Builds a share poster for a finished workout, showing the elapsed time and a day count.
 * setSportData writes into the two text views that providePoster finds in the inflated layout, so
 * it only works once the poster has been inflated. The share and save overrides only delegate to
 * the base dialog.
 */
package com.pelmebex.dance.sport.timing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.dance.R;
import com.pelmebex.dance.support.widget.dialog.SharePosterDialog;

import java.util.Locale;

public class SportRecordShareDialog extends SharePosterDialog {

    private TextView mTvTime;

    private TextView mTvSportDays;

    public SportRecordShareDialog(Context context) {
        super(context);
    }

    @Override
    protected View providePoster() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.poster_sport_record, null, false);
        mTvTime = view.findViewById(R.id.tv_time);
        mTvSportDays = view.findViewById(R.id.tv_days);
        return view;
    }

    /**
     * Splits whole seconds into hours, minutes and seconds: 3725 gives minutes 62, hour 1, second
     * 5, then minutes 2, printed as 01：02：05. Hours are never wrapped, and %02d is only a minimum
     * width, so 360000 seconds prints as 100：00：00.
     */
    public void setSportData(long second, int day) {
        long minutes = second / 60;
        long hour = minutes / 60;
        long secondOfMinute = second % 60;
        minutes = minutes % 60;
        mTvTime.setText(String.format(Locale.CHINA, "%02d：%02d：%02d", hour, minutes, secondOfMinute));
        mTvSportDays.setText(String.format(Locale.CHINA, "太棒了! 已经连续运动了%d天 !", day));
    }

    @Override
    protected void shareFriend() {
        super.shareFriend();
    }

    @Override
    protected void shareMoment() {
        super.shareMoment();
    }

    @Override
    protected void saveToLocal() {
        super.saveToLocal();
    }
}
