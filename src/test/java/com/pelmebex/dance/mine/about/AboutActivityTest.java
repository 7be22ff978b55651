/*
 * Checks the about screen while logged out, and the two account actions, logout and account
 * deletion, after a login. Before each test, the test instance registers on the default EventBus
 * and counts UpdateMineInfoEvent posts, so each action must post exactly one. history() reads the
 * first page of watch history to confirm that deletion clears it.
 */
package com.pelmebex.dance.mine.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestLogin;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.event.UpdateMineInfoEvent;
import com.pelmebex.dance.support.manager.DataCacheManager;
import com.pelmebex.dance.support.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * JUnit creates a new instance for every test, so this count starts at zero each time.
     */
    private int loggedOutEvents;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void loggedOut() {
        MainLooper.allowClicks();
        Config.setAgreePrivacy(true);
        UserManager.getInstance().resetUser();
        // Registration comes after resetUser, so any event posted by that reset is not counted.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // The default EventBus outlives the test, so the instance must be unregistered or it would
        // keep receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMineInfo(UpdateMineInfoEvent event) {
        loggedOutEvents++;
    }

    private static AboutActivity open() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /** The first page of the watch history as the history screen gets it. */
    private static List<?> history() {
        List<?>[] rows = new List<?>[1];
        // The subscription stores the list, and the wait below polls until it has arrived.
        VideoRepository.getInstance().getVideoHistoryList(1).subscribe(list -> rows[0] = list);
        MainLooper.idleUntil(() -> rows[0] != null);
        return rows[0];
    }

    @Test
    public void theVersionAndTheLegalPagesShowLoggedOutWithoutAccountButtons() {
        AboutActivity about = open();
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().contains("2.0.1"));
        assertEquals(View.GONE, about.findViewById(R.id.logout_user_bt).getVisibility());
        // Every legal link opens the base web view. Only the first, the privacy page, must start
        // with the configured privacy link; the others need only start with http.
        int[] pages = {R.id.tv_privacy_declare, R.id.tv_user_declare, R.id.tv_sdk_list, R.id.tv_app_info_list, R.id.tv_zhe_icp};
        for (int id : pages) {
            about.findViewById(id).performClick();
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals("com.brisafen.base.WebViewActivity", page.getComponent().getClassName());
            assertTrue(page.getStringExtra("extra_url").startsWith(id == pages[0] ? Config.getPrivacyLink() : "http"));
        }
    }

    @Test
    public void logoutClearsTheLocalUser() {
        TestLogin.login(null, "13600136001");
        AboutActivity about = open();
        about.findViewById(R.id.logout_user_bt).performClick();
        MainLooper.idleUntil(about::isFinishing);
        assertFalse(UserManager.getInstance().isLogin());
        // Logout also empties the user table in the local database.
        assertEquals(0, DataCacheManager.getInstance().getDaoSession().getUserDao().count());
        assertEquals(1, loggedOutEvents);
    }

    @Test
    public void deletingTheAccountClearsTheUserAndTheWatchHistory() {
        TestLogin.login(null, "13600136002");
        // blockingAwait finishes the insert before history() reads it.
        VideoRepository.getInstance().insertLocalVideoHistory("1001", "own").blockingAwait();
        assertEquals(1, history().size());
        AboutActivity about = open();
        // Deleting the account first shows a confirmation dialog, whose positive button is clicked
        // on the next line.
        about.findViewById(R.id.cancel_user_bt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainLooper.idleUntil(about::isFinishing);
        assertFalse(UserManager.getInstance().isLogin());
        // Account deletion also removes the watch history that was inserted above.
        assertTrue(history().isEmpty());
        assertEquals(1, loggedOutEvents);
    }
}
