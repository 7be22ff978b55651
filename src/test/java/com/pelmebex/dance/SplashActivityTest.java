/*
 * Checks SplashActivity's two launch paths. Without stored consent, it shows the consent dialog
 * and preloads the home feed into HomeCacheUtils while the dialog waits. Only on agreement does it
 * store consent, pass the jump_url extra to MainActivity, finish, and then fetch the tab config.
 * With consent already stored, it shows no dialog and opens MainActivity directly, and the feed
 * still loads.
 */
package com.pelmebex.dance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.brisafen.support.utils.SPUtil;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.utils.HomeCacheUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launcher activity, consent and the jump to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void firstLaunchAgreeStoresConsentPreloadsTheFeedAndOpensMain() {
        // Clearing the cached head data lets the wait below tell that this launch fetched the
        // feed.
        HomeCacheUtils.instance().setHeadData(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("jump_url", "exercise");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        MainLooper.idleUntil(() -> HomeCacheUtils.instance().getHeadData() != null);
        // Before any answer to the dialog, no activity has been started and no tab config has been
        // stored.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(SPUtil.getSP().contains("KEY_GAME_TAB_ENABLE"));

        dialog.findViewById(R.id.mTvPositive).performClick();
        MainLooper.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The extra given to the splash intent is carried over onto the MainActivity intent.
        assertEquals("exercise", main.getStringExtra("jump_url"));
        assertTrue(Config.isAgreePrivacy());
        assertTrue(splash.isFinishing());
        List<String> hot = new ArrayList<>();
        for (VideoBean v : HomeCacheUtils.instance().getHeadData().getItem()) {
            hot.add(v.getVideoId());
        }
        // The preloaded head items keep the order the server returns them in, and the list data is
        // filled as well.
        assertEquals(Arrays.asList("1002", "1004", "1007", "1011", "1001"), hot);
        assertFalse(HomeCacheUtils.instance().getListData().isEmpty());
        // Only one activity start is recorded, so MainActivity was started once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Agreeing ran InitUtils.init: the tab config came from the server.
        MainLooper.idleUntil(() -> SPUtil.getSP().contains("KEY_GAME_TAB_ENABLE"));
    }

    @Test
    public void consentStoredShowsNoDialogAndOpensMain() {
        HomeCacheUtils.instance().setHeadData(null);
        Config.setAgreePrivacy(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No dialog has been shown at all in this test, because consent was stored beforehand.
        assertNull(ShadowDialog.getLatestDialog());
        MainLooper.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The preload also runs on this path. It is awaited after the jump, and again only one
        // activity start is recorded.
        MainLooper.idleUntil(() -> HomeCacheUtils.instance().getHeadData() != null);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
