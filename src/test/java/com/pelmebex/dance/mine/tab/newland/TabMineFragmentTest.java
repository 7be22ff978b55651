/*
 * Opens the mine tab of a fresh main screen before each test, logged out with privacy accepted,
 * and checks where its menu entries lead. Logged out, five entries ask for login while the others
 * open their screens. Logged in, the card shows the server's counts, and publishing offers a
 * dialog in place of a screen. Other tests cover the tab's response to update and logout events,
 * the cache size label and its clearing, the autoplay switch, and withdrawing consent. That last
 * step logs out and returns through the splash screen to the tourist home. Intents are read from
 * Robolectric's queue of started activities, each read taking the next one.
 */
package com.pelmebex.dance.mine.tab.newland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brisafen.support.utils.DataCleanManager;
import com.dalletia.olduserandcompliance.util.SPUtils;
import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.SplashActivity;
import com.pelmebex.dance.TestLogin;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.collect.CollectActivity;
import com.pelmebex.dance.mine.PermissionSettingActivity;
import com.pelmebex.dance.mine.about.AboutActivity;
import com.pelmebex.dance.mine.feedback.FeedBackActivity;
import com.pelmebex.dance.mine.history.HistoryActivity;
import com.pelmebex.dance.mine.login.LoginActivity;
import com.pelmebex.dance.mine.personalinformation.PersonalInformationActivity;
import com.pelmebex.dance.mine.work.UserWorkActivity;
import com.pelmebex.dance.sport.SportActivity;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.event.LogoutEvent;
import com.pelmebex.dance.support.event.UpdateMineInfoEvent;
import com.pelmebex.dance.support.manager.UserManager;
import com.dalletia.android.manage.notify.ui.NotificationConfigActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class TabMineFragmentTest {

    /**
     * Replaced before each test, and once more in the cache test, so the tab view always belongs
     * to the current main screen.
     */
    private MainActivity main;
    private View tab;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * A fresh main screen per test, so one test's login or started screens do not carry into the
     * next.
     */
    @Before
    public void openMineTab() {
        MainLooper.allowClicks();
        Config.setAgreePrivacy(true);
        UserManager.getInstance().resetUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = mineTab(main).getView();
    }

    /** Selects the mine tab of the main screen and returns it once its view is there. */
    public static TabMineFragment mineTab(MainActivity main) {
        // Tapping the tab creates or shows the fragment; its view may only exist after idling.
        main.findViewById(R.id.layout_tab_mine).performClick();
        // A one-slot array because the waiting lambda can only capture effectively final locals;
        // the last TabMineFragment with a view wins.
        TabMineFragment[] mine = new TabMineFragment[1];
        MainLooper.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof TabMineFragment && f.getView() != null) {
                    mine[0] = (TabMineFragment) f;
                }
            }
            return mine[0] != null;
        });
        return mine[0];
    }

    /**
     * Returns the class of the next started activity, or null when the tap starts none; a class
     * that cannot be loaded fails the test.
     */
    private Class<?> clickAndGetStarted(int id) {
        MainLooper.idleUntil(() -> true);
        tab.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        try {
            return next == null ? null : Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * Logs in from the nickname label with 13900139001, whose default nickname ends in its last
     * four digits, 9001.
     */
    private void login() {
        tab.findViewById(R.id.tv_nickname).performClick();
        TestLogin.login(shadowOf(main).getNextStartedActivity(), "13900139001");
        MainLooper.idleUntil(() -> text(R.id.tv_nickname).equals("舞友9001"));
    }

    @Test
    public void loggedOutTheMenuOpensItsScreensAndAsksForLogin() {
        assertEquals("点击登录", text(R.id.tv_nickname));
        assertEquals(AboutActivity.class, clickAndGetStarted(R.id.tv_about_us));
        assertEquals(FeedBackActivity.class, clickAndGetStarted(R.id.tv_help_feedback));
        assertEquals(HistoryActivity.class, clickAndGetStarted(R.id.tv_history));
        assertEquals(NotificationConfigActivity.class, clickAndGetStarted(R.id.tv_push_hint));
        assertEquals(PermissionSettingActivity.class, clickAndGetStarted(R.id.tv_permission_setting));
        // These five entries, the avatar included, must open the login screen while nobody is
        // logged in.
        for (int id : new int[]{R.id.tv_collect, R.id.tv_publish_video, R.id.tv_publish, R.id.tv_run, R.id.img_avatar}) {
            assertEquals(LoginActivity.class, clickAndGetStarted(id));
        }
    }

    @Test
    public void loggedInTheCardShowsTheServersCountsAndTheMenuOpensTheUsersScreens() {
        login();
        // A new account shows zero works and zero favourites, in the format label, space, count in
        // brackets.
        assertEquals("作品 (0)", text(R.id.tv_publish_video));
        assertEquals("收藏 (0)", text(R.id.tv_collect));
        assertEquals(CollectActivity.class, clickAndGetStarted(R.id.tv_collect));
        assertEquals(UserWorkActivity.class, clickAndGetStarted(R.id.tv_publish_video));
        assertEquals(SportActivity.class, clickAndGetStarted(R.id.tv_run));
        assertEquals(PersonalInformationActivity.class, clickAndGetStarted(R.id.tv_nickname));
        // Logged in, publishing starts no screen and shows a dialog that offers a network upload.
        assertEquals(null, clickAndGetStarted(R.id.tv_publish));
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose.isShowing());
        assertTrue(choose.findViewById(R.id.tv_upload_net) != null);
    }

    @Test
    public void aMineInfoUpdateRefreshesTheUserAndALogoutShowsTheLoginPrompt() {
        login();
        // Checked straight after posting with no idling, so the tab must handle the event within
        // the post; a refresh keeps the same nickname.
        EventBus.getDefault().post(new UpdateMineInfoEvent());
        assertEquals("舞友9001", text(R.id.tv_nickname));
        // The user is reset before the logout event, so the tab's refresh finds nobody logged in.
        UserManager.getInstance().resetUser();
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals("点击登录", text(R.id.tv_nickname));
    }

    @Test
    public void theCacheSizeIsShownAndCleared() throws IOException {
        // Puts 4096 bytes in the cache directory, then rebuilds the main screen so the tab
        // measures the cache with the file present.
        File junk = new File(main.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = mineTab(main).getView();
        // The zero size uses the tab's own formatter, so the wait ends only once the label shows a
        // nonzero size.
        String zero = DataCleanManager.getFormatSize(0);
        MainLooper.idleUntil(() -> !text(R.id.tv_cache).isEmpty() && !text(R.id.tv_cache).equals(zero));
        tab.findViewById(R.id.ll_clear_cache).performClick();
        // Clearing deletes the file and resets the label right after the tap.
        assertFalse(junk.exists());
        assertEquals(zero, text(R.id.tv_cache));
    }

    @Test
    public void theWifiSwitchIsStored() {
        // Each tap flips the stored autoplay setting.
        boolean before = Config.isAutoPlayInWifi();
        tab.findViewById(R.id.switch_button).performClick();
        assertEquals(!before, Config.isAutoPlayInWifi());
    }

    @Test
    public void withdrawingConsentLogsOutAndGoesBackToTheSplashsTouristChoice() {
        login();
        tab.findViewById(R.id.tv_back_privacy).performClick();
        // Confirming the withdrawal logs out, drops the privacy agreement, sets the tourist flag
        // and finishes the main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.brisafen_tv_confirm).performClick();
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(Config.isAgreePrivacy());
        assertTrue(SPUtils.isGoTourist());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen, built from the queued intent, must then start the tourist home screen
        // named by its class name string.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        assertEquals("com.dalletia.dance.touristmode.mango.dance.video.teaching.TouristDanceHomeActivity",
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
