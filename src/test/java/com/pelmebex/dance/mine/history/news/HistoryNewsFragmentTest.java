/*
 * Checks the news part of the reading history, whose records live in a DAO reached through
 * DataCacheManager. The first test opens an article's detail screen, then hosts a
 * HistoryNewsFragment in a TestActivity and expects that one record. It taps the record to reopen
 * the article and clears the history through the fragment. The second inserts records directly and
 * expects the load to drop the expired one from both the list and the store.
 */
package com.pelmebex.dance.mine.history.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestActivity;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.news.NewsTest;
import com.pelmebex.dance.news.data.bean.BrowseRecordBean;
import com.pelmebex.dance.news.data.bean.BrowseRecordBeanDao;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.pelmebex.dance.news.detail.NewsDetailActivity;
import com.pelmebex.dance.support.manager.DataCacheManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Articles read in the detail screen listed in the news history; expired records purged; clear. */
@RunWith(RobolectricTestRunner.class)
public class HistoryNewsFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void readArticleShowsInHistoryAndOpensAgain() {
        NewsListBean read = NewsTest.article("301", "3002");
        // Opening the detail screen is the only step in this test that writes the browse record
        // the history must show.
        Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra(NewsDetailActivity.EXTRA_KEY_DETAIL, read)).setup();
        HistoryNewsFragment history = new HistoryNewsFragment();
        TestActivity host = NewsTest.host(history);
        RecyclerView list = host.findViewById(R.id.recycler_content);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        MainLooper.idleUntil(() -> adapter.getData().size() == 1);
        assertEquals("3002", ((BrowseRecordBean) adapter.getData().get(0)).getArticleId());

        // Lays the list out so the row at position 0 has a view holder to click.
        NewsTest.layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent again = shadowOf(host).getNextStartedActivity();
        // The reopened detail screen receives a NewsListBean with the same id as the recorded
        // article.
        assertEquals("3002", ((NewsListBean) again.getParcelableExtra(NewsDetailActivity.EXTRA_KEY_DETAIL)).getId());

        // Called directly on the fragment; it must empty both the adapter and the stored records.
        history.clickClearHistory();
        MainLooper.idleUntil(() -> adapter.getData().isEmpty());
        assertEquals(0, DataCacheManager.getInstance().getDaoSession().getBrowseRecordBeanDao().count());
    }

    @Test
    public void expiredRecordsArePurgedOnLoad() {
        BrowseRecordBeanDao dao = DataCacheManager.getInstance().getDaoSession().getBrowseRecordBeanDao();
        // One record expired a second ago; the other expires 604800000 ms, that is seven days,
        // from now.
        long now = System.currentTimeMillis();
        dao.insert(record("1", now - 1000));
        dao.insert(record("2", now + 604800000L));
        RecyclerView list = NewsTest.host(new HistoryNewsFragment()).findViewById(R.id.recycler_content);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        MainLooper.idleUntil(() -> adapter.getData().size() == 1);
        assertEquals("2", ((BrowseRecordBean) adapter.getData().get(0)).getArticleId());
        // Loading deleted the expired row from the store as well, leaving one.
        assertEquals(1, dao.count());
    }

    /**
     * Builds a type "0" record titled "t" plus the id, created now, with the given expiry in epoch
     * milliseconds.
     */
    private static BrowseRecordBean record(String id, long expiration) {
        BrowseRecordBean bean = new BrowseRecordBean();
        bean.setArticleId(id);
        bean.setType("0");
        bean.setTitle("t" + id);
        bean.setCreateTime(System.currentTimeMillis());
        bean.setExpirationTime(expiration);
        return bean;
    }
}
