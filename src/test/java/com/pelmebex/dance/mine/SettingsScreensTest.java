/*
 * Checks the settings-related screens under Robolectric with the local server. The settings
 * activity shows and clears the cache size, toggles Wi-Fi autoplay and logs out. The notification
 * config and push switches store their state. The permission rows show their state and open the
 * system app-details page, and feedback opens the group card link. Each test starts logged out,
 * with privacy agreed and clicks allowed.
 */
package com.pelmebex.dance.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisafen.support.utils.SPUtil;
import com.dalletia.android.manage.notify.NotifyAndPermissionSdk;
import com.dalletia.android.manage.notify.ui.NotificationConfigActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestLogin;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.mine.feedback.FeedBackActivity;
import com.pelmebex.dance.mine.push.PushSettingActivity;
import com.pelmebex.dance.mine.settings.SettingsActivity;
import com.pelmebex.dance.mine.tab.newland.TabMineFragment;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.manager.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void loggedOut() {
        // The user and the privacy flag are process-wide, so they are reset before every test, and
        // the click guard is opened so that the first click of the test registers.
        MainLooper.allowClicks();
        Config.setAgreePrivacy(true);
        UserManager.getInstance().resetUser();
    }

    @Test
    public void settingsShowAndClearTheCacheSwitchWifiPlayAndLogOut() throws IOException {
        // Logs in first so the settings screen shows the logout row checked below.
        TestLogin.login(null, "13400134001");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Writes 4096 bytes into the external cache dir. The activity is then built again so that
        // it computes the size with this file present.
        File junk = new File(settings.getExternalCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_memory_size);
        // The size is computed asynchronously, so the test waits until the label has text.
        MainLooper.idleUntil(() -> size.getText().length() > 0);
        settings.findViewById(R.id.rl_clear_cache).performClick();
        // Right after the click, the file is gone and the label is empty.
        assertFalse(junk.exists());
        assertEquals("", size.getText().toString());

        boolean wifi = Config.isAutoPlayInWifi();
        // Idles once between consecutive clicks so that the click guard accepts the next one.
        MainLooper.idleUntil(() -> true);
        settings.findViewById(R.id.tv_wifi_play).performClick();
        // One click flips both the stored preference and the view's selected state, whichever
        // value they had before.
        assertEquals(!wifi, Config.isAutoPlayInWifi());
        assertEquals(!wifi, settings.findViewById(R.id.tv_wifi_play).isSelected());

        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_logout).getVisibility());
        MainLooper.idleUntil(() -> true);
        settings.findViewById(R.id.tv_logout).performClick();
        // Logout finishes the activity, after which no user may be logged in.
        MainLooper.idleUntil(settings::isFinishing);
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void pushSettingsStoreTheirSwitches() {
        NotificationConfigActivity notify = Robolectric.buildActivity(NotificationConfigActivity.class).setup().get();
        // The current state is read first, so the test holds whichever way the switch starts.
        boolean recommend = NotifyAndPermissionSdk.instance().isPersonalRecommendOpen();
        notify.findViewById(com.dalletia.android.manage.notify.R.id.llAdRecommend).performClick();
        assertEquals(!recommend, NotifyAndPermissionSdk.instance().isPersonalRecommendOpen());

        PushSettingActivity push = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        // The push switch starts checked. One click each turns push and ad push off, and because
        // they are read back with a default of true, false proves both values were written.
        assertTrue(((SwitchButton) push.findViewById(R.id.m_push_switch)).isChecked());
        push.findViewById(R.id.m_push_switch).performClick();
        push.findViewById(R.id.ad_push_switch).performClick();
        assertFalse(SPUtil.getBoolean(TabMineFragment.PUSH_TAG, true));
        assertFalse(SPUtil.getBoolean(TabMineFragment.PUSH_AD_TAG, true));
    }

    @Test
    public void permissionRowsShowTheirStateAndOpenTheAppsSettings() {
        // Only the calendar write permission is granted, and the assertions below expect the first
        // row to be off and the second on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        PermissionSettingActivity permissions = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        RecyclerView rows = permissions.findViewById(R.id.rv_permission);
        MainLooper.idleUntil(() -> rows.getChildCount() == 2);
        assertFalse(rows.getChildAt(0).findViewById(R.id.btn_message).isSelected());
        assertTrue(rows.getChildAt(1).findViewById(R.id.btn_message).isSelected());
        // Clicking a row starts the system app-details settings for this package.
        rows.getChildAt(0).performClick();
        Intent settings = shadowOf(permissions).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.pelmebex.dance", settings.getDataString());
    }

    @Test
    public void feedbackOpensTheQqGroupCard() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.tv_add_group).performClick();
        String card = shadowOf(feedback).getNextStartedActivity().getDataString();
        assertTrue(card.startsWith("mqqapi://card/show_pslcard?") && card.contains("uin=123456789&card_type=group"));
    }
}
