/*
 * Registers a poster callback that fails the test on any success and collects each failure
 * message. It then requests the poster twice, waiting for each failure before the next request.
 * The second request shows that a failed request can be repeated. The end state holds no poster
 * bean and leaves isInitShow false.
 */
package com.pelmebex.dance.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import cn.ecook.xcspostersdk.model.PosterBean;

import com.pelmebex.dance.MainLooper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Without a poster service the operation poster request fails, shows nothing, and can be asked again. */
@RunWith(RobolectricTestRunner.class)
public class PosterCenterTest {

    @Test
    public void failedPosterRequestLeavesNoPosterAndCanBeRepeated() {
        List<String> failures = new ArrayList<>();
        // onSuccess throws, so any poster that arrives fails the test.
        PosterCenter.getInstance().setOnPosterCallback(new PosterCenter.OnPosterCallback() {
            @Override
            public void onSuccess(PosterBean posterBean) {
                throw new AssertionError("poster");
            }

            @Override
            public void onFail(String error) {
                failures.add(error);
            }
        });
        PosterCenter.getInstance().requestPoster();
        // The wait for the first failure before asking again means each failure is counted against
        // its own request.
        MainLooper.idleUntil(() -> failures.size() == 1);
        PosterCenter.getInstance().requestPoster();
        MainLooper.idleUntil(() -> failures.size() == 2);
        assertEquals("no poster: HOME_PAGE_OPERATION", failures.get(0));
        assertNull(PosterCenter.getInstance().getPosterBean());
        assertFalse(PosterCenter.isInitShow);
    }
}
