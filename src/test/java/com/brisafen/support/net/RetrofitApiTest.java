/*
 * Starts the local test server once, then builds the A/B test call through RetrofitApi, executes
 * it and inspects the request that was actually sent. The first request is made with no user
 * logged in. It checks the host and each public query parameter, and checks that no Authorization
 * header is present. After logging in through Answer.login, it expects the header to be the
 * session Base64-encoded behind a "session_" prefix. The user is reset at the end so later tests
 * start anonymous.
 */
package com.brisafen.support.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Build;

import com.brisafen.base.BaseApplication;
import com.brisafen.support.utils.MachineManager;
import com.pelmebex.dance.Answer;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.support.net.AbTestApi;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the app's client adds to every request (here an absolute-URL one): the public query parameters, and the session once logged in. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitApiTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static Request sent() throws Exception {
        // execute() runs synchronously, and raw().request() gives the request in the form it was
        // sent, so parameters and headers the client adds are visible.
        return RetrofitApi.getServiceApi(AbTestApi.class).getTabAbTestConfigCall().execute().raw().request();
    }

    @Test
    public void publicParametersAndSessionHeader() throws Exception {
        // Reset first so the anonymous checks do not depend on a login left by another test.
        UserManager.getInstance().resetUser();
        Request anonymous = sent();
        HttpUrl url = anonymous.url();
        assertEquals("experiments.example", url.host());
        assertEquals(MachineManager.instance().getMachine(BaseApplication.getAppContext()), url.queryParameter("machine"));
        assertEquals(Build.MODEL, url.queryParameter("device"));
        assertEquals(Build.BRAND, url.queryParameter("brand"));
        assertEquals("0", url.queryParameter("platform"));
        assertEquals("android", url.queryParameter("sys"));
        assertEquals("", url.queryParameter("imei"));
        assertEquals("com.pelmebex.dance", url.queryParameter("app"));
        assertEquals("2.0.1", url.queryParameter("version"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), url.queryParameter("sys_version"));
        assertNull(anonymous.header("Authorization"));

        String session = Answer.login("13800000701").getSession();
        // Expected format: a session "abc" gives "session_YWJj".
        assertEquals("session_" + Base64.getEncoder().encodeToString(session.getBytes(StandardCharsets.UTF_8)),
                sent().header("Authorization"));
        // Logs out again so this test's session does not leak into later tests.
        UserManager.getInstance().resetUser();
    }
}
