/*
 * Replaces UMeng's MobclickAgent with a Robolectric shadow that logs each event and page call into
 * a list, then runs the sport screen and checks what arrived. The shadow only takes effect because
 * com.umeng.analytics is listed as instrumented in the test's Config. The list is static and
 * outlives each test, so the test clears it first.
 */
package com.pelmebex.dance.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelmebex.dance.R;
import com.pelmebex.dance.sport.SportActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Events and page views of a running screen reach XCSUEvent's enabled platform (UMeng). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng.analytics", shadows = TrackHelperTest.UmengCalls.class)
public class TrackHelperTest {

    /** Records what reaches UMeng's agent. */
    @Implements(MobclickAgent.class)
    public static class UmengCalls {
        /**
         * Shared by all four shadow methods in call order. Each entry is either start or end plus
         * the page name, the bare event id, or the id followed by its attribute map.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String eventId, String label) {
            calls.add(eventId);
        }

        @Implementation
        protected static void onEventObject(Context context, String eventId, Map<String, Object> attrs) {
            // A map's toString gives {key=value}, so the single attribute source=own is logged as
            // Share_click{source=own}.
            calls.add(eventId + attrs);
        }

        @Implementation
        protected static void onPageStart(String page) {
            calls.add("start " + page);
        }

        @Implementation
        protected static void onPageEnd(String page) {
            calls.add("end " + page);
        }
    }

    @Test
    public void sportScreenEventsAndPageViewsReachUmeng() {
        UmengCalls.calls.clear();
        // setup resumes the activity, which records the page start, and the pause below records
        // the page end, so the first entry is start 运动页.
        ActivityController<SportActivity> sport = Robolectric.buildActivity(SportActivity.class).setup();
        // The start tap is expected to send home_tab_sport_login, checked below.
        sport.get().findViewById(R.id.tv_start_sport).performClick();
        TrackHelper.track(sport.get(), "Share_click", "source", "own");
        sport.pause();
        assertEquals("start 运动页", UmengCalls.calls.get(0));
        assertTrue(UmengCalls.calls.toString(), UmengCalls.calls.contains("home_tab_sport_login"));
        assertTrue(UmengCalls.calls.contains("Share_click{source=own}"));
        assertTrue(UmengCalls.calls.contains("end 运动页"));
    }
}
