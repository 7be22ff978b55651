/*
 * Runs the timer screen. It starts and binds TimingService and drives its binder from the control
 * and stop buttons. It redraws a clock and time text from the service's per-second broadcasts. On
 * stop it hands the elapsed seconds to the presenter, which calls showRecordSuccess to open the
 * share poster. mTimingBinder is the shared handle and stays null until the service connects.
 */
package com.pelmebex.dance.sport.timing;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmebex.dance.R;
import com.pelmebex.dance.sport.SportEndEvent;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.widget.TimingClockView;
import com.pelmebex.dance.support.widget.dialog.SharePosterDialog;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.widget.TitleBar;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class TimingActivity extends AbstractBaseActivity<TimingContract.View, TimingPresenter>
        implements TimingContract.View {

    @BindView(R.id.clockView)
    TimingClockView mClockView;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.tv_control)
    TextView mTvController;

    @BindView(R.id.tv_stop)
    TextView mTvStop;

    private TimingBroadCastReceiver mBroadCastReceiver;

    private TimingService.TimingBinder mTimingBinder;

    /**
     * On connect the timer is started at once, so the screen begins counting without a tap.
     * startTimer does nothing if the binder is already timing. The label and clock are then synced
     * to the binder's current count.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mTimingBinder = (TimingService.TimingBinder) iBinder;
            if (mTimingBinder != null) {
                mTimingBinder.startTimer();
                // The label names what the next tap will do: pause while running, continue while
                // paused.
                mTvController.setText(mTimingBinder.isTiming() ? "暂停" : "继续");
                updateClockView((int) mTimingBinder.getSecond());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    protected TimingPresenter createPresenter() {
        return new TimingPresenter();
    }

    @Override
    protected void initView() {
        // The service is started as well as bound, so it stays alive when this activity unbinds
        // instead of being destroyed with the binding.
        Intent intent = new Intent(this, TimingService.class);
        startService(intent);
        bindService(intent, mConnection, BIND_AUTO_CREATE);

        // 计时广播
        mBroadCastReceiver = new TimingBroadCastReceiver();
        // Only ACTION_TIMING broadcasts reach the receiver; the service sends one per timer tick
        // carrying the current seconds.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TimingService.ACTION_TIMING);
        registerReceiver(mBroadCastReceiver, intentFilter);
        mTitleBar.setOnBackClickListener(new TitleBar.OnBackClickListener() {
            @Override
            public void onClickBack() {
                TrackHelper.track(getApplicationContext(), "sport_timer_back_click");
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Unbinding and unregistering pair with the bind and register in initView; skipping either
     * would leak the connection or the receiver. The started service keeps running after the
     * unbind.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(mConnection);
        unregisterReceiver(mBroadCastReceiver);
    }

    @OnClick({R.id.tv_control, R.id.tv_stop})
    public void onViewClicked(View view) {
        // mTimingBinder stays null until onServiceConnected, so a tap before that is ignored.
        if (mTimingBinder == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_control:
                // Toggles between pause and resume. The stop button is shown after any toggle and
                // hidden again only by stop.
                if (mTimingBinder.isTiming()) {
                    mTimingBinder.stopTiming();
                } else {
                    mTimingBinder.startTimer();
                }
                mTvController.setText(mTimingBinder.isTiming() ? "暂停" : "继续");
                mTvStop.setVisibility(View.VISIBLE);
                TrackHelper.track(getApplicationContext(), "sport_timer_continue_click");
                break;

            case R.id.tv_stop:
                TrackHelper.track(getApplicationContext(), "sport_timer_end_click");
                // The record must be written before clearTiming, because clearTiming resets the
                // binder's count to 0.
                mPresenter.writeRecord(mTimingBinder.getSecond());
                mTimingBinder.clearTiming();
                mTvController.setText("继续开始");
                mTvStop.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Called by the presenter once the record is saved. It posts SportEndEvent, then opens the
     * poster. Only a successful share closes this screen; cancel and failure leave it open.
     */
    @Override
    public void showRecordSuccess(long second, int day) {

        TrackHelper.track(this, "Share_click", "source", "own");

        EventBus.getDefault().post(new SportEndEvent());

        SportRecordShareDialog shareDialog = new SportRecordShareDialog(this);
        shareDialog.setShareLitsener(new SharePosterDialog.ShareListener() {
            @Override
            public void shareSuccess() {
                finish();
            }

            @Override
            public void shareCancel() {

            }

            @Override
            public void shareFailed() {

            }
        });
        shareDialog.setSportData(second, day);
        shareDialog.show();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.act_timing;
    }

    private void updateClockView(int second) {
        // Each second turns the clock 6 degrees, offset by -90: 0 s gives -90, 15 s gives 0, and
        // 61 s gives 276. The angle keeps growing past 360 after the first minute.
        mClockView.setCurrentAngle((int) (((double) second * 1.0 / 60) * 360) - 90);
        int minutes = second / 60;
        int hour = minutes / 60;
        int secondOfMinute = second % 60;
        minutes = minutes % 60;
        mTvTime.setText(String.format(Locale.CHINA, "%02d：%02d：%02d", hour, minutes, secondOfMinute));
    }

    private class TimingBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0. The long is narrowed to int for the clock update.
            long secondLong = intent.getLongExtra(TimingService.EXTRA_SECOND, 0);
            LogUtils.e("计时" + secondLong);
            updateClockView((int) secondLong);
        }
    }
}
