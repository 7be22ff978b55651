package com.pelmebex.dance.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brisafen.support.utils.SPUtil;
import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.util.SPUtils;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.SplashActivity;
import com.pelmebex.dance.TestActivity;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.support.manager.AppManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The Application's start-up steps, consent gating and the background-to-front splash rule. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** A new user gets no splash ads; the next start (onCreate again) with consent stored turns them on and runs the full init. */
    @Test
    public void fullInitRunsOnlyWithConsentStored() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getApplication());
        assertEquals("com.dalletia.dance.touristmode.mango.dance.video.teaching.TouristDanceHomeActivity",
                XCSUPrivacySDK.config().touristClassPath);
        assertFalse(App.ALL_AD_SHOW);

        Config.setAgreePrivacy(true);
        SPUtils.setAgreed();
        app.onCreate();
        assertTrue(App.ALL_AD_SHOW);
        MainLooper.idleUntil(() -> SPUtil.getSP().contains("KEY_GAME_TAB_ENABLE"));
    }

    /** Back to the front after more than 10 s away shows the splash again (FromBackground); after 9 s it does not. */
    @Test
    public void overTenSecondsInBackgroundShowsTheSplashAgain() throws Exception {
        // A device process starts counting at zero; activities of earlier tests in this JVM were never stopped.
        Field count = AppManager.class.getDeclaredField("mActivityStartCount");
        count.setAccessible(true);
        count.setInt(AppManager.getInstance(), 0);
        ActivityController<TestActivity> front = Robolectric.buildActivity(TestActivity.class).setup();

        front.pause().stop();
        App.lastToBackTime -= 11_000; // went to the background 11 s ago
        front.restart().start().resume();
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("FromBackground", false));

        front.pause().stop();
        App.lastToBackTime -= 9_000;
        front.restart().start().resume();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
