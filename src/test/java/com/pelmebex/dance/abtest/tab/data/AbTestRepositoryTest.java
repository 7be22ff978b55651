/*
 * Fetches the tab A/B config through AbTestRepository's callback path, using the local StubServer
 * that TestServer starts, and checks the open-app variable and the game switch in the answer. The
 * callback writes into a one-slot array that the test polls on the main looper.
 */
package com.pelmebex.dance.abtest.tab.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.abtest.tab.data.bean.TabAbTestBean;
import com.pelmebex.dance.listener.OnResultCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tab A/B config from experiments.example through AbTestRepository's Call path, as TabAbTestManager asks it. */
@RunWith(RobolectricTestRunner.class)
public class AbTestRepositoryTest {

    @BeforeClass
    public static void server() {
        // Must run before any request so that the proxy properties send the app's HTTP calls to
        // the local StubServer.
        TestServer.start();
    }

    @Test
    public void tabConfig() {
        // The slot is shared with the anonymous callback and holds either the bean or the
        // Throwable. A failure therefore also ends the wait below, and then the cast to
        // TabAbTestBean throws ClassCastException.
        Object[] result = new Object[1];
        AbTestRepository.getInstance().getTabAbTestConfigCall(new OnResultCallback<TabAbTestBean>() {
            @Override
            public void onResponse(TabAbTestBean bean) {
                result[0] = bean;
            }

            @Override
            public void onError(Throwable throwable) {
                result[0] = throwable;
            }
        });
        MainLooper.idleUntil(() -> result[0] != null);
        TabAbTestBean bean = (TabAbTestBean) result[0];
        assertEquals("1", bean.getOpenApp().getExperiment_variable());
        assertFalse(bean.getGameStatus().isOpen());
    }
}
