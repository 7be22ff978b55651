/*
 * Exercises MainActivity under Robolectric with consent stored before each test. The tab buttons
 * select pager pages and their fragments. The upload button sends a logged-out user to
 * LoginActivity, and after a login through that screen against TestServer it shows
 * ChooseVideoTypeDialog. The tests also cover the dialog shown when no network is active, the
 * two-press back exit, and the rate-dialog schedule kept by EvaluteRepository, both through
 * launches and by counting directly.
 */
package com.pelmebex.dance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.pelmebex.dance.collect.CollectFragment;
import com.pelmebex.dance.mine.login.LoginActivity;
import com.pelmebex.dance.mine.tab.newland.TabMineFragment;
import com.pelmebex.dance.mine.upload.dialog.ChooseVideoTypeDialog;
import com.pelmebex.dance.model.local.EvaluteRepository;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.support.widget.dialog.EvaluateDialog;
import com.pelmebex.dance.support.widget.dialog.NetConnectDialog;
import com.pelmebex.dance.video.VideoCategoryFragment;
import com.pelmebex.dance.video.teaching.VideoTeacherFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main tabs, the upload button's login check, the offline dialog, back and the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void consent() {
        // Set before each test so MainActivity is created as for a user who has already accepted
        // the privacy prompt.
        Config.setAgreePrivacy(true);
    }

    @Test
    public void bottomButtonsSwitchTheFourTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.mViewPager);
        List<Class<?>> tabs = new ArrayList<>();
        int[] buttons = {R.id.layout_tab_video, R.id.layout_tab_news, R.id.layout_tab_collect, R.id.layout_tab_mine};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Idling runs any posted page change before the current item is read.
            shadowOf(main.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // instantiateItem gives the fragment for each position, so the list records which
            // fragment class each page shows.
            tabs.add(pager.getAdapter().instantiateItem(pager, i).getClass());
        }
        assertEquals(Arrays.asList(VideoCategoryFragment.class, VideoTeacherFragment.class, CollectFragment.class,
                TabMineFragment.class), tabs);
        assertTrue(main.findViewById(R.id.tv_tab_mine).isSelected());
        assertFalse(main.findViewById(R.id.tv_tab_video).isSelected());
    }

    @Test
    public void uploadAsksForLoginThenOffersTheUploadChoice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_upload_video).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChooseVideoTypeDialog);

        // LoginActivity is built from the recorded intent and logged in through its own views:
        // phone, verification code, agreement checkbox, then the login button.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) activity.findViewById(R.id.mEtPhone)).setText("13800138000");
        activity.findViewById(R.id.tv_get_verify_code).performClick();
        // TestServer has a code for the phone only after the captcha request reaches it, so the
        // test waits for one before typing it in.
        MainLooper.idleUntil(() -> TestServer.start().codeFor("13800138000") != null);
        ((EditText) activity.findViewById(R.id.mEtVerifyCode)).setText(TestServer.start().codeFor("13800138000"));
        ((CheckBox) activity.findViewById(R.id.checkbox_xy)).setChecked(true);
        activity.findViewById(R.id.tv_login).performClick();
        // Login completes asynchronously. The main activity from the start of the test is then
        // reused, to show that the same click now passes the login check.
        MainLooper.idleUntil(() -> UserManager.getInstance().isLogin());

        main.findViewById(R.id.img_upload_video).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChooseVideoTypeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineShowsTheNetworkDialog() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network info makes the device look offline before the activity is created.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // get(0) takes the first dialog shown, so the network dialog must be the first one that
        // MainActivity shows when offline.
        Dialog offline = ShadowDialog.getShownDialogs().get(0);
        assertTrue(offline instanceof NetConnectDialog);
        assertTrue(offline.isShowing());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // The first back press shows a toast naming the app and keeps the activity open; the
        // second press finishes it.
        assertEquals("再按一次退出" + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The third launch offers the rate dialog on the first back press, once; then back works as before. */
    @Test
    public void thirdLaunchOffersTheRateDialogOnBack() {
        // The two earlier launches are counted as the first and second, so the third built
        // activity is the one whose count reaches 3.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
        // There is no exit toast yet, because on this launch the first back press is taken by the
        // rate dialog.
        assertNull(ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        main.onBackPressed();
        assertEquals("再按一次退出" + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogCountsAreThreeSevenAndThirteen() {
        List<Integer> shown = new ArrayList<>();
        // Each pass counts one launch and then asks whether the dialog is due, as a launch of the
        // app would.
        for (int launch = 1; launch <= 20; launch++) {
            EvaluteRepository.countReadNumber();
            if (EvaluteRepository.isShowEvaluateDialog()) {
                shown.add(launch);
            }
        }
        assertEquals(Arrays.asList(3, 7, 13), shown);
        // After putJumpMarket and clearReadNumber, reaching a count of 3 again no longer makes the
        // dialog due.
        EvaluteRepository.putJumpMarket();
        EvaluteRepository.clearReadNumber();
        for (int launch = 1; launch <= 3; launch++) {
            EvaluteRepository.countReadNumber();
        }
        assertFalse(EvaluteRepository.isShowEvaluateDialog());
    }
}
