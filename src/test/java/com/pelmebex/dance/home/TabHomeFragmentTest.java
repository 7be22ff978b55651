/*
 * Hosts the old home TabHomeFragment against the local server. One test checks its channel pager
 * and the article list on the only page. The other fakes the installed version name and waits
 * until the sport reminder time has been stored in preferences.
 */
package com.pelmebex.dance.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.home.adapter.VideoWithAdOldBean;
import com.pelmebex.dance.home.tab.TabHomeFragment;
import com.pelmebex.dance.news.NewsTest;
import com.brisafen.support.utils.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old home tab: the "1" channels as pages, each a list of its articles. */
@RunWith(RobolectricTestRunner.class)
public class TabHomeFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void oldHomeTabShowsTheVideoChannelsArticles() {
        // NewsTest.host attaches the fragment and returns its view; the pager's adapter is set
        // only after the channel request returns, hence the wait.
        ViewPager pager = NewsTest.host(new TabHomeFragment()).findViewById(R.id.mViewPager);
        MainLooper.idleUntil(() -> pager.getAdapter() != null);
        // The server offers a single channel here, so the pager has exactly one page.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("舞蹈故事", pager.getAdapter().getPageTitle(0));
        // With only one page, the list found inside the pager belongs to that page.
        RecyclerView list = pager.findViewById(R.id.mRvNewsList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        MainLooper.idleUntil(() -> adapter.getData().size() == 1);
        // Each list item wraps its article, and the article id is read through getItem().
        assertEquals("3008", ((VideoWithAdOldBean) adapter.getData().get(0)).getItem().getId());
    }

    /** With the newest version installed, the update check goes on to the sport reminder. */
    @Test
    public void noUpdateGoesOnToTheSportReminder() {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the version name the package manager reports for this app, so the update check
        // compares the server's answer against 2.0.2.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0.2";
        NewsTest.host(new TabHomeFragment());
        // -1 is the default when nothing is stored, so any other value means the reminder step ran
        // and saved its show time.
        MainLooper.idleUntil(() -> SPUtil.getLong("last_sport_remind_show_time", -1) != -1);
    }
}
