/*
 * Default paster-ad view that inflates the stock layout and drives its countdown label.
 * startProgressTimer is reached when the base class enters playing. It builds one CountDownTimer
 * spanning the data source's auto-close time, with one-second ticks, and calls resume on it;
 * cancelProgressTimer cancels it. Each tick redraws tvTimer through AdUtils from the auto-close
 * time, the manual-close time and the remaining millis. When the timer finishes it calls the base
 * onCompletion, which closes the ad.
 */
package cn.dalletia.cjf.information_paster_ad;

import android.content.Context;
import android.util.AttributeSet;

import cn.dalletia.cjf.information_paster_ad.utils.AdUtils;
import cn.dalletia.cjf.information_paster_ad.utils.CountDownTimer;

public class PasterAdStdView extends PasterAdView {

    private CountDownTimer countDownTimer;

    public PasterAdStdView(Context context) {
        super(context);
    }

    public PasterAdStdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_default_information_paster_ad;
    }

    @Override
    public void startProgressTimer() {
        super.startProgressTimer();

        if (adDataSource != null) {
            // The timer is built once and then reused, so changing adDataSource after the first
            // start does not change its length.
            if (countDownTimer == null) {
                countDownTimer = new CountDownTimer(adDataSource.getAutoCloseTimeMillis(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        showFormatTimer(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        onCompletion();
                    }
                };
                // Draws the full duration straight away so the label is filled without waiting for
                // a tick.
                showFormatTimer(adDataSource.getAutoCloseTimeMillis());
            }
        }

        if (countDownTimer != null) {
            countDownTimer.resume();
        }
    }

    @Override
    public void cancelProgressTimer() {
        super.cancelProgressTimer();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    protected void showFormatTimer(long millisUntilFinished) {
        // Any exception, such as a null adDataSource before setUp, is printed and leaves the label
        // as it was.
        try {
            boolean timerEnable = AdUtils.isEnable(adDataSource.getAutoCloseTimeMillis(),
                    adDataSource.getManualCloseTimeMillis(), millisUntilFinished);
            CharSequence timerDes = AdUtils.stringForTime(getResources(),
                    adDataSource.getAutoCloseTimeMillis(), adDataSource.getManualCloseTimeMillis(), millisUntilFinished);
            tvTimer.setText(timerDes);
            // A disabled view does not deliver clicks, so this flag decides when tapping the timer
            // can close the ad through the base onClick.
            tvTimer.setEnabled(timerEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
