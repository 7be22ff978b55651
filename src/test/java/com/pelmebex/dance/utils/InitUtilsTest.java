package com.pelmebex.dance.utils;

import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.abtest.tab.data.TabAbTestManager;
import com.pelmebex.dance.support.InitApplicationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start-up remote config, fetched from the server stand-in and kept where the app reads it. */
@RunWith(RobolectricTestRunner.class)
public class InitUtilsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void initStoresTheTabConfigAndInitDelayTheBannerSwitch() {
        TabAbTestManager.getInstance().saveEnableGameTab(true);
        InitApplicationUtils.BANNER_SHOW = false;
        InitUtils.getInstance().init();
        InitApplicationUtils.getInstance().initDelay();
        // The server's tab config has the game tab off; its ad control has the banner on.
        MainLooper.idleUntil(() -> !TabAbTestManager.getInstance().isEnableGameTab() && InitApplicationUtils.BANNER_SHOW);
    }
}
