/*
 * Follows the consent path from SplashActivity. Declining starts TouristDanceHomeActivity without
 * storing consent, and the tourist list fills from the server. Agreeing from that screen stores
 * consent, starts MainActivity and finishes the tourist screen. A second test checks that
 * ToastUtil.show called off the main thread returns, so the calling thread can end.
 */
package com.dalletia.dance.touristmode.mango.dance.video.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalletia.dance.touristmode.R;
import com.dalletia.dance.touristmode.brisafen.support.utils.ToastUtil;
import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.SplashActivity;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.video.list.VideoListTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Declining consent opens the tourist course list; agreeing there enters the app. */
@RunWith(RobolectricTestRunner.class)
public class TouristDanceHomeActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void declineShowsServerCoursesAndAgreeingThereOpensMain() {
        // On Wi-Fi the course list leaves the device's music volume as it is.
        AudioManager audio = VideoListTest.onWifiAtVolume7();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Clicks the negative button of the dialog the splash showed on creation, which is the
        // consent prompt.
        ShadowDialog.getLatestDialog().findViewById(com.pelmebex.dance.R.id.mTvNegative).performClick();
        Intent tourist = shadowOf(splash).getNextStartedActivity();
        assertEquals(TouristDanceHomeActivity.class.getName(), tourist.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(Config.isAgreePrivacy());

        // The tourist activity is built from the captured intent, because Robolectric records
        // started activities but does not launch them.
        TouristDanceHomeActivity home = Robolectric.buildActivity(TouristDanceHomeActivity.class, tourist).setup().get();
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        // Waits for at least ten rows, since the list is filled asynchronously from the server
        // response.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() >= 10);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("最炫民族风", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        // onWifiAtVolume7 set the volume to 7 before the activity opened, so an unchanged value
        // shows the list left music volume alone.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        home.findViewById(R.id.clChange).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.pelmebex.dance.R.id.mTvPositive).performClick();
        assertTrue(Config.isAgreePrivacy());
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The A/B stand-in's answer to AdControllerCenter (a singleton that takes no second request until it comes).
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMessageShownFromAWorkerThreadLetsTheThreadGoOn() throws InterruptedException {
        // join waits at most five seconds, so a worker still alive after it means show blocked.
        // setDaemon keeps such a stuck thread from holding the JVM open.
        Thread worker = new Thread(() -> ToastUtil.show("加载失败"));
        worker.setDaemon(true);
        worker.start();
        worker.join(5000);
        assertFalse(worker.isAlive());
    }
}
