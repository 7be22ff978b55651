package com.pelmebex.dance;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pelmebex.dance.mine.login.LoginActivity;
import com.pelmebex.dance.support.manager.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Logs a phone in through LoginActivity with the code the server stand-in issued (call TestServer.start() first). */
public final class TestLogin {

    private TestLogin() {
    }

    public static LoginActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class,
                intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    /** Asks for a code on the screen and returns the code the server sent to the phone. */
    public static String requestCode(LoginActivity login, String phone) {
        String before = TestServer.start().codeFor(phone);
        ((TextView) login.findViewById(R.id.mEtPhone)).setText(phone);
        MainLooper.idleUntil(() -> true); // ButterKnife lets the next click through once the looper has run
        login.findViewById(R.id.tv_get_verify_code).performClick();
        MainLooper.idleUntil(() -> {
            String code = TestServer.start().codeFor(phone);
            return code != null && !code.equals(before);
        });
        return TestServer.start().codeFor(phone);
    }

    public static void enterCodeAndLogin(LoginActivity login, String code) {
        ((TextView) login.findViewById(R.id.mEtVerifyCode)).setText(code);
        login.findViewById(R.id.checkbox_xy).performClick();
        MainLooper.idleUntil(() -> true);
        login.findViewById(R.id.tv_login).performClick();
    }

    /** The whole login on a LoginActivity started with the given intent (null: a plain one); waits until it closes. */
    public static void login(Intent intent, String phone) {
        LoginActivity login = open(intent);
        enterCodeAndLogin(login, requestCode(login, phone));
        MainLooper.idleUntil(login::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
    }
}
