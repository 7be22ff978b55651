/*
 * Exercises the login screen through TestLogin with the stub server running. A login started from
 * the mine tab must post one LoginSuccessEvent, store one user row with phone and session, and
 * show the nickname and a toast. A malformed number must send no code, and a code countdown must
 * survive closing the screen. A wrong code leaves nobody logged in, and a stored session whose
 * phone was cleared is bound to the next number logged in. Each test starts logged out with the
 * privacy agreement accepted.
 */
package com.pelmebex.dance.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestLogin;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.mine.data.bean.User;
import com.pelmebex.dance.mine.tab.newland.TabMineFragmentTest;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.event.LoginSuccessEvent;
import com.pelmebex.dance.support.manager.DataCacheManager;
import com.pelmebex.dance.support.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Collects LoginSuccessEvents only while this instance is registered with EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void loggedOut() {
        MainLooper.allowClicks();
        Config.setAgreePrivacy(true);
        UserManager.getInstance().resetUser();
    }

    /**
     * Found by EventBus through the annotation once the test registers this instance.
     */
    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        events.add(event);
    }

    @Test
    public void loginWithTheServersCodeShowsTheNicknameOnTheMineTab() {
        // Registered just around the login so the count below sees only the events of this login.
        EventBus.getDefault().register(this);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // When logged out the nickname label reads as a login prompt and opens the login screen.
        TextView nickname = TabMineFragmentTest.mineTab(main).getView().findViewById(R.id.tv_nickname);
        assertEquals("点击登录", nickname.getText().toString());
        nickname.performClick();
        // The intent queued by the tap is handed to TestLogin, which completes the login with this
        // phone.
        TestLogin.login(shadowOf(main).getNextStartedActivity(), "13800138001");
        EventBus.getDefault().unregister(this);

        assertEquals(1, events.size());
        // unique() expects at most one stored user, so the login must leave a single row.
        User stored = DataCacheManager.getInstance().getDaoSession().getUserDao().queryBuilder().unique();
        assertEquals("13800138001", stored.getPhone());
        assertFalse(stored.getSession().isEmpty());
        // The default nickname is a fixed prefix plus the phone's last four digits: 13800138001
        // gives 舞友8001.
        MainLooper.idleUntil(() -> nickname.getText().toString().equals("舞友8001"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBadNumberSendsNoCodeAndTheCountdownOutlivesTheScreen() {
        LoginActivity login = TestLogin.open(null);
        ((TextView) login.findViewById(R.id.mEtPhone)).setText("2380013800");
        login.findViewById(R.id.tv_get_verify_code).performClick();
        // The ten-digit number starting with 2 is refused locally with a toast, the button stays
        // enabled, and the server issues no code for it.
        assertEquals(login.getString(R.string.phone_num_format_in_correct), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.tv_get_verify_code).isEnabled());
        assertNull(TestServer.start().codeFor("2380013800"));

        // A valid number starts the countdown on the code button.
        TestLogin.requestCode(login, "13800138002");
        login.finish();
        LoginActivity again = TestLogin.open(null);
        // A new screen instance finds the button still disabled, its text holding a value in the
        // fifties, so the countdown is kept beyond the finished screen.
        MainLooper.idleUntil(() -> !again.findViewById(R.id.tv_get_verify_code).isEnabled());
        assertTrue(((TextView) again.findViewById(R.id.tv_get_verify_code)).getText().toString().matches(".*5\\d.*"));
    }

    @Test
    public void aWrongCodeOrNoAgreementLogsNobodyIn() {
        LoginActivity login = TestLogin.open(null);
        String code = TestLogin.requestCode(login, "13800138003");
        ((TextView) login.findViewById(R.id.mEtVerifyCode)).setText(code);
        // Phone and code alone leave the login button disabled; enterCodeAndLogin performs the
        // rest before pressing it.
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        // Chosen to differ from the issued code, as in the repository test: 000000 unless that is
        // the issued code, then 111111.
        TestLogin.enterCodeAndLogin(login, code.equals("000000") ? "111111" : "000000");
        MainLooper.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code only shows the server's message; the screen stays open and no user is
        // stored as logged in.
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void aSessionWithoutPhoneBindsTheNumber() {
        TestLogin.login(null, "13800138004");
        User user = UserManager.getInstance().getUser();
        String session = user.getSession();
        // Clearing the phone and saving it is enough for isLogin to report false, even though the
        // session is kept.
        user.setPhone("");
        user.updateInfo();
        assertFalse(UserManager.getInstance().isLogin());

        TestLogin.login(null, "13800138005");
        User bound = DataCacheManager.getInstance().getDaoSession().getUserDao().queryBuilder().unique();
        assertEquals("13800138005", bound.getPhone());
        // The second login keeps the first session and stores the new number on the same single
        // user row.
        assertEquals(session, bound.getSession());
    }
}
