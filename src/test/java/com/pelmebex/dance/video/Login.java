package com.pelmebex.dance.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.mine.login.LoginActivity;
import com.pelmebex.dance.support.manager.UserManager;

import org.robolectric.Robolectric;

/** Logs in on the login screen a "login first" button opened, with the code the SMS stand-in sent. */
public final class Login {

    private Login() {
    }

    /** Starts a test logged out: the user the app keeps in memory outlives one test. */
    public static void out() {
        UserManager.getInstance().resetUser();
    }

    public static void on(Intent loginScreen) {
        assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginScreen).setup().get();
        String phone = "13800138000";
        ((EditText) login.findViewById(R.id.mEtPhone)).setText(phone);
        login.findViewById(R.id.tv_get_verify_code).performClick();
        MainLooper.idleUntil(() -> TestServer.start().codeFor(phone) != null);
        ((EditText) login.findViewById(R.id.mEtVerifyCode)).setText(TestServer.start().codeFor(phone));
        login.findViewById(R.id.checkbox_xy).performClick();
        login.findViewById(R.id.tv_login).performClick();
        MainLooper.idleUntil(() -> UserManager.getInstance().isLogin());
    }
}
