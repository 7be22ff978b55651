/*
 * Checks AdControllerCenter's two switches through a listener that writes each answer as text into
 * a list: the banner switch from the server, and the splash switch asked for by requestIsShowAD.
 * Tests wait for the list to grow with MainLooper.idleUntil. The second test swaps MCABTestManager
 * for a shadow whose experiment answers code 0 with variable 0, so every splash request answers
 * show false.
 */
package com.pelmebex.dance.support.adcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ecook.mcabtest.MCABTestManager;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.TestServer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The ad switches: the banner switch from the server stand-in; the splash switch (no A/B experiments) stays on. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerCenterTest {

    /**
     * Turns each callback into a string, either show true/false or error plus message, appended in
     * arrival order; onSubscribe is ignored.
     */
    private static AdControllerCenter.IsShowAdListener into(List<String> answers) {
        return new AdControllerCenter.IsShowAdListener() {
            @Override
            public void isShowAd(boolean isShow) {
                answers.add("show " + isShow);
            }

            @Override
            public void error(String error) {
                answers.add("error " + error);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        };
    }

    @Test
    public void bannerSwitchAndSplashAdFollowTheExperiments() {
        TestServer.start(); // here, not for the class: the ads-off case runs in a sandbox of its own, with no server
        List<String> answers = new ArrayList<>();
        // The banner check with an empty id answers show true.
        AdControllerCenter.getInstance().isAdControlBanner("", into(answers));
        MainLooper.idleUntil(() -> answers.size() == 1);
        assertEquals("show true", answers.get(0));

        AdControllerCenter.getInstance().setIsShowAdListener(into(answers));
        AdControllerCenter.getInstance().requestIsShowAD();
        MainLooper.idleUntil(() -> answers.size() == 2);
        // With no A/B experiment the splash request ends in this error, yet isShowSplashAd stays
        // true. A repeated request still gets an answer, the third entry.
        assertEquals("error no experiment: experimentTag", answers.get(1));
        assertEquals(true, AdControllerCenter.isShowSplashAd);
        AdControllerCenter.getInstance().requestIsShowAD();
        MainLooper.idleUntil(() -> answers.size() == 3);
    }

    /** An A/B server whose experiment turns the splash ad off (code 0, variable 0). */
    @Implements(MCABTestManager.class)
    public static class ShadowAdsOff {
        @Implementation
        protected static void getAbTestConfig(String experimentKey, String machine, boolean unused, MCABTestManager.ABTestCallback callback) {
            // Answers at once with code 0 and experiment_variable 0, the reply that turns the
            // splash ad off.
            callback.onSuccess("{\"code\":\"0\",\"data\":{\"experiment_variable\":\"0\"}}");
        }
    }

    @Test
    @Config(shadows = ShadowAdsOff.class, instrumentedPackages = "com.ecook.mcabtest")
    public void splashAdOffAnswersEveryRequest() {
        List<String> answers = new ArrayList<>();
        AdControllerCenter.getInstance().setIsShowAdListener(into(answers));
        AdControllerCenter.getInstance().requestIsShowAD();
        // Two requests give two answers, both show false, and the static isShowSplashAd ends
        // false.
        AdControllerCenter.getInstance().requestIsShowAD();
        MainLooper.idleUntil(() -> answers.size() == 2);
        assertEquals("[show false, show false]", answers.toString());
        assertFalse(AdControllerCenter.isShowSplashAd);
    }
}
