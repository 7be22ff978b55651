package com.pelmebex.dance;

import com.pelmebex.dance.support.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Test classes against the server stand-in that start and end each test logged out: the user the app keeps in memory
 * outlives a test, and so does ButterKnife's click gate.
 */
public abstract class LoggedOutTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    @After
    public void loggedOut() {
        MainLooper.allowClicks();
        UserManager.getInstance().resetUser();
    }
}
