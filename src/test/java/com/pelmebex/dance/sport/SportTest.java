/*
 * Exercises the sport screen in Robolectric: the seven-day and thirty-day workout chart, the timer
 * screen bound to TimingService, the streak dialog, the reload on login and the once-a-day
 * reminder. Tests that need a user log in with different phone numbers. The timer is driven by
 * advancing the main looper's clock. Chart changes arrive asynchronously, so each one is awaited
 * with MainLooper.idleUntil before its values are read.
 */
package com.pelmebex.dance.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brisafen.support.utils.SPUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.pelmebex.dance.Answer;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.model.local.SportReminderRepository;
import com.pelmebex.dance.model.sport.SportRepository;
import com.pelmebex.dance.sport.tab.SportFragment;
import com.pelmebex.dance.sport.timing.TimingActivity;
import com.pelmebex.dance.sport.timing.TimingService;
import com.pelmebex.dance.support.event.LoginSuccessEvent;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.support.widget.SwitchTab;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SportTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class, before any test opens the sport screen or writes a
        // record.
        TestServer.start();
    }

    /**
     * Values of the chart's first data set, one entry per day; this throws while the chart has no
     * data, so callers wait for getData() to be non-null first.
     */
    private static List<Entry> points(LineChart chart) {
        return chart.getData().getDataSets().get(0).getValues();
    }

    @Test
    public void workoutOf65SecondsShowsOnTheChartAsTodaysPoint() {
        Answer.login("13800000020");
        ActivityController<SportActivity> sport = Robolectric.buildActivity(SportActivity.class).setup();
        LineChart chart = sport.get().findViewById(R.id.chart_sport);
        MainLooper.idleUntil(() -> chart.getData() != null);
        // The week view has seven points, and the last one, index 6, is labelled with today's date
        // in MM-dd form.
        assertEquals(7, points(chart).size());
        String today = new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, chart.getXAxis().getFormattedLabel(6));

        sport.get().findViewById(R.id.tv_start_sport).performClick();
        // The start button launches TimingActivity. The test builds the service itself and
        // registers its binder for that component, so the activity's bindService call gets this
        // instance.
        Intent started = shadowOf(sport.get()).getNextStartedActivity();
        assertEquals(TimingActivity.class.getName(), started.getComponent().getClassName());
        TimingService service = Robolectric.buildService(TimingService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TimingService.class), service.onBind(started));
        TimingActivity timing = Robolectric.buildActivity(TimingActivity.class, started).setup().get();
        TextView clock = timing.findViewById(R.id.tv_time);
        TextView control = timing.findViewById(R.id.tv_control);
        // Once the service is bound and timing runs, the control reads 暂停.
        MainLooper.idleUntil(() -> "暂停".contentEquals(control.getText()));
        // Advances the looper clock one second at a time until the display reads one minute five
        // seconds, so exactly 65 seconds are timed.
        while (!"00：01：05".contentEquals(clock.getText())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // After the tap the label flips to 继续, and ten more idle seconds must leave the clock
        // unchanged.
        control.performClick();
        assertEquals("继续", control.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("00：01：05", clock.getText().toString());

        // Stopping shows the streak dialog, and the chart in the sport activity, still open,
        // updates in place.
        timing.findViewById(R.id.tv_stop).performClick();
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView days = ShadowDialog.getLatestDialog().findViewById(R.id.tv_days);
        assertEquals("太棒了! 已经连续运动了1天 !", days.getText().toString());
        MainLooper.idleUntil(() -> points(chart).get(6).getY() > 1);
        // Today's point is in minutes: 65 / 60 = 1.083, which the text shows to one decimal as
        // 1.1.
        assertEquals(65 / 60f, points(chart).get(6).getY(), 0.001f);
        assertEquals("1.1", ((TextView) sport.get().findViewById(R.id.tv_current_sport_time)).getText().toString());

        // A second session the same day starts again from 0 and adds to the day; the streak stays one day.
        ShadowDialog.getLatestDialog().dismiss();
        // After the dialog is dismissed the control reads 继续开始; the new session starts from zero,
        // and after 4 idle seconds the clock shows 00：00：05.
        assertEquals("继续开始", control.getText().toString());
        control.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("00：00：05", clock.getText().toString());
        timing.findViewById(R.id.tv_stop).performClick();
        MainLooper.idleUntil(() -> points(chart).get(6).getY() > 1.1f);
        // Both sessions add up for the day: (65 + 5) / 60 = 1.167 minutes, while the streak still
        // reads one day.
        assertEquals(70 / 60f, points(chart).get(6).getY(), 0.001f);
        assertEquals("太棒了! 已经连续运动了1天 !",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_days)).getText().toString());
    }

    @Test
    public void loggedOutChartStaysEmptyUntilLogin() {
        UserManager.getInstance().resetUser();
        SportActivity sport = Robolectric.buildActivity(SportActivity.class).setup().get();
        LineChart chart = sport.findViewById(R.id.chart_sport);
        MainLooper.idleUntil(() -> true);
        // With no user, the chart never gets data.
        assertNull(chart.getData());
        Answer.login("13800000022");
        // Posting LoginSuccessEvent to the open screen makes it load the week's seven points.
        EventBus.getDefault().post(new LoginSuccessEvent());
        MainLooper.idleUntil(() -> chart.getData() != null);
        assertEquals(7, points(chart).size());
    }

    @Test
    public void monthTabLoadsThirtyDaysAndReadsOutTheLatest() {
        Answer.login("13800000021");
        // Writes a 90-second record before the screen opens; the month view later reads it as 90 /
        // 60 = 1.5.
        Answer.get(SportRepository.getInstance().writeSportRecord(90));
        ActivityController<SportActivity> opened = Robolectric.buildActivity(SportActivity.class).setup();
        // A rotation keeps one sport page, the one restored.
        SportActivity sport = opened.recreate().get();
        // After recreate, exactly one SportFragment may be attached, not a restored one plus a new
        // one.
        assertEquals(1, sport.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SportFragment).count());
        LineChart chart = sport.findViewById(R.id.chart_sport);
        MainLooper.idleUntil(() -> chart.getData() != null);
        // tvFirst switches the chart to the month tab, which has 30 points.
        sport.findViewById(R.id.tvFirst).performClick();
        MainLooper.idleUntil(() -> points(chart).size() == 30);
        assertEquals("1.5", ((TextView) sport.findViewById(R.id.tv_current_sport_time)).getText().toString());

        // a default tab set before layout puts the scroller over that tab once the switch has its width
        SwitchTab early = new SwitchTab(sport);
        early.setDefaultPosition(1);
        early.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        early.layout(0, 0, 400, 60);
        // The expected 200 is half of the 400 px width, for position 1.
        assertEquals(200f, early.findViewById(R.id.viewScroll).getTranslationX(), 0f);
    }

    @Test
    public void aTimerTapBeforeItsServiceConnectsIsIgnored() {
        MainLooper.allowClicks();
        // Built with no intent and no bound service, so the timer never connects and the tap on
        // the control must not reveal the stop button.
        TimingActivity timing = Robolectric.buildActivity(TimingActivity.class).setup().get();
        timing.findViewById(R.id.tv_control).performClick();
        assertEquals(View.GONE, timing.findViewById(R.id.tv_stop).getVisibility());
    }

    @Test
    public void reminderShowsOncePerDay() {
        // The first check returns true and the second false. Moving the stored show time back 24
        // hours makes the check return true again.
        assertTrue(SportReminderRepository.isShowReminderDialog());
        assertFalse(SportReminderRepository.isShowReminderDialog());
        SPUtil.putLong("last_sport_remind_show_time", System.currentTimeMillis() - 24 * 3600_000L);
        assertTrue(SportReminderRepository.isShowReminderDialog());
    }
}
