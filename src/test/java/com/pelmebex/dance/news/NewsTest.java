/*
 * Exercises the news tab, the channel editor and the article detail screen under Robolectric
 * against the test server. host() places fragments in a TestActivity, and layOut() gives lists a
 * fixed 1080×1920 layout so that view holders exist for the assertions. Server state is checked by
 * calling NewsRepositoryFactory's remote repository directly through Answer.on. Detail screens are
 * built from an intent carrying a NewsListBean fetched with article(). Accounts log in with
 * Answer.login, or through TestLogin when the screen itself sends the user to log in.
 */
package com.pelmebex.dance.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisafen.support.widget.ImageTextView;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.dance.Answer;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestActivity;
import com.pelmebex.dance.TestLogin;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.news.adapter.NewsListAdapter;
import com.pelmebex.dance.news.allchannel.AllNewsChannelActivity;
import com.pelmebex.dance.news.data.bean.ArticleStatusBean;
import com.pelmebex.dance.news.data.bean.BrowseRecordBean;
import com.pelmebex.dance.news.data.bean.NewsChannel;
import com.pelmebex.dance.news.data.bean.NewsDetailBean;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.pelmebex.dance.news.data.bean.NewsTitleTypeBean;
import com.pelmebex.dance.news.data.factory.NewsRepositoryFactory;
import com.pelmebex.dance.news.detail.NewsDetailActivity;
import com.pelmebex.dance.news.tab.TabNewsFragment;
import com.pelmebex.dance.support.manager.DataCacheManager;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The news tab, channel editor and detail, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Loads the first 10 articles of a category from the remote repository and returns the one
     * with the given id; get() throws NoSuchElementException if it is not among them.
     */
    public static NewsListBean article(String categoryId, String id) {
        List<NewsListBean> list = Answer.on((RxObserver<List<NewsListBean>> o) -> NewsRepositoryFactory.getRemoteInstance().loadNewsList(categoryId, null, 10, o)).value();
        return list.stream().filter(a -> a.getId().equals(id)).findFirst().get();
    }

    /** Waits until the detail page has drawn the article's status, which its buttons report as an event. */
    private static void statusShown(String event) {
        // Matches the exact message "event " plus the name under tag BaseTrackHelper, for example
        // "event new_collect_click".
        MainLooper.idleUntil(() -> ShadowLog.getLogsForTag("BaseTrackHelper").stream().anyMatch(l -> l.msg.equals("event " + event)));
    }

    public static TestActivity host(Fragment fragment) {
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists when host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Lays a list out on a phone-sized screen so its rows are bound. */
    public static void layOut(View view) {
        // EXACTLY specs force a 1080×1920 measure whatever the parent is, and the layout then
        // binds the rows that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void newsTabShowsChannelsAndPagesTheirArticles() {
        TabNewsFragment tab = new TabNewsFragment();
        TestActivity host = host(tab);
        ViewPager pager = host.findViewById(R.id.mViewPager);
        MainLooper.idleUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("舞蹈资讯", pager.getAdapter().getPageTitle(0));
        RecyclerView list = pager.findViewById(R.id.mRvNewsList);
        NewsListAdapter adapter = (NewsListAdapter) list.getAdapter();
        // Waits for the first channel's three articles before their order and view types are
        // checked.
        MainLooper.idleUntil(() -> adapter.getData().size() == 3);
        assertEquals("3003", adapter.getItem(0).getItem().getId());
        // The three rows, 3003 first, use view types 3, 1 and 0.
        assertEquals(3, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(0, adapter.getItemViewType(2));

        // Scrolling to the end loads the articles after the last one shown: there are none.
        MySmartRefreshLayout refresh = pager.findViewById(R.id.mSmartRefreshLayout);
        // 3000 px is past the three rows, so the refresh layout starts loading more.
        list.scrollBy(0, 3000);
        assertTrue(refresh.isLoading());
        MainLooper.idleUntil(() -> !refresh.isLoading());
        assertEquals(3, adapter.getData().size());

        // Afternoon times read on the 24-hour clock.
        adapter.getItem(1).getItem().setCreatetime("2026-12-02 15:11:00");
        // The bean is changed after loading and row 1 is rebound, so layOut shows the new time:
        // 15:11 rather than 03:11.
        adapter.notifyItemChanged(1);
        layOut(list);
        assertEquals("15:11", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_publish_time)).getText().toString());
        // Tapping row 1 starts NewsDetailActivity with that row's bean, id 3002, as a parcelable
        // extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3002", ((NewsListBean) detail.getParcelableExtra(NewsDetailActivity.EXTRA_KEY_DETAIL)).getId());

        Set<Integer> types = new TreeSet<>();
        // Every channel page is visited so that their rows together cover the five view types 0 to
        // 4.
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            RecyclerView rows = page.getView().findViewById(R.id.mRvNewsList);
            // Each page loads its rows on its own, so each is awaited before its types are
            // gathered.
            MainLooper.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
            layOut(rows);
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                types.add(rows.getAdapter().getItemViewType(i));
            }
        }
        // The TreeSet keeps the types sorted and free of duplicates, so the string comparison does
        // not depend on page order.
        assertEquals("[0, 1, 2, 3, 4]", types.toString());
    }

    @Test
    public void channelEditorAddsAndDeletesChannels() {
        Answer.login("13800000030");
        AllNewsChannelActivity activity = Robolectric.buildActivity(AllNewsChannelActivity.class).setup().get();
        RecyclerView more = activity.findViewById(R.id.mRvAllChannel);
        RecyclerView mine = activity.findViewById(R.id.mRvMineChannel);
        BaseQuickAdapter<?, ?> moreAdapter = (BaseQuickAdapter<?, ?>) more.getAdapter();
        BaseQuickAdapter<?, ?> mineAdapter = (BaseQuickAdapter<?, ?>) mine.getAdapter();
        // Once the logged-in list has loaded, the editor shows 3 own channels and none left to
        // add.
        MainLooper.idleUntil(() -> mineAdapter.getData().size() == 3);
        assertEquals(0, moreAdapter.getData().size());
        activity.findViewById(R.id.tv_edit).performClick();
        layOut(mine);
        // Removing the channel at position 1 moves it to the other list and sets RESULT_OK for
        // whoever started the editor.
        mine.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_remove).performClick();
        MainLooper.idleUntil(() -> moreAdapter.getData().size() == 1);
        assertEquals(2, mineAdapter.getData().size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        NewsTitleTypeBean served = Answer.on((RxObserver<NewsTitleTypeBean> o) -> NewsRepositoryFactory.getRemoteInstance().loadNewsChannelsWhenLogin(o)).value();
        // The server agrees: the removed channel, 302, is now first among the other categories,
        // and the user keeps 2.
        assertEquals("302", served.getOtherCategory().get(0).getId());
        assertEquals(2, served.getUsersCategory().size());

        layOut(more);
        // getHeaderLayoutCount skips any header rows, so this is the first channel row, 302, whose
        // add icon puts it back among the user's channels.
        more.findViewHolderForAdapterPosition(moreAdapter.getHeaderLayoutCount()).itemView.findViewById(R.id.iv_add).performClick();
        MainLooper.idleUntil(() -> mineAdapter.getData().size() == 3);
        assertEquals(0, moreAdapter.getData().size());
        served = Answer.on((RxObserver<NewsTitleTypeBean> o) -> NewsRepositoryFactory.getRemoteInstance().loadNewsChannelsWhenLogin(o)).value();
        // The server again lists 3 user channels.
        assertEquals(3, served.getUsersCategory().size());
    }

    @Test
    public void articleDetailShowsTheServersParagraphsAndKeepsABrowseRecord() {
        Answer.login("13800000031");
        NewsListBean bean = article("301", "3003");
        // A noon time replaces the list's time, so the header must read 12:05 and not 00:05.
        bean.setCreatetime("2026-12-03 12:05:00");
        Intent intent = new Intent().putExtra(NewsDetailActivity.EXTRA_KEY_DETAIL, bean);
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        RecyclerView paragraphs = activity.findViewById(R.id.mRvNewsDetail);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) paragraphs.getAdapter();
        // Seven adapter items: position 0 is the row carrying the publish time, and data index 1
        // is a paragraph.
        MainLooper.idleUntil(() -> adapter.getData().size() == 7);
        // Waiting for the event means the collect status has arrived before the button is pressed.
        statusShown("new_collect_click");
        assertEquals("二十支队伍将同台演出。", ((NewsDetailBean) adapter.getData().get(1)).getContent());
        // a noon publish time reads as noon
        assertEquals("12:05", ((TextView) paragraphs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_publish_time)).getText().toString());
        // A text article keeps the like button hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.itvLike).getVisibility());

        // The bar with 收藏 is hidden while the article's top shows and comes back once it is scrolled down.
        View bar = activity.findViewById(R.id.mBottomView);
        assertEquals(View.GONE, bar.getVisibility());
        // Scrolling 200 px moves the article's top out of view, which brings the bar in.
        paragraphs.scrollBy(0, 200);
        MainLooper.idleUntil(() -> bar.getVisibility() == View.VISIBLE);
        ImageTextView collect = activity.findViewById(R.id.itvCollection);
        collect.performClick();
        MainLooper.idleUntil(collect::isChecked);
        // Once the tap has turned the button checked, the server reports the article as collected.
        assertTrue(Answer.on((RxObserver<ArticleStatusBean> o) -> NewsRepositoryFactory.getRemoteInstance().getNewsCollectState("3003", o)).value().isCollected());

        // The browse record is read from the local database, not from the server.
        List<BrowseRecordBean> records = DataCacheManager.getInstance().getDaoSession().getBrowseRecordBeanDao().loadAll();
        assertEquals("3003", records.get(0).getArticleId());
        assertEquals("0", records.get(0).getType());
        // 604800000 ms is 7 × 24 × 3600 × 1000, so the record expires one week after it was
        // created, allowing 1000 ms of drift.
        assertEquals(604800000L, records.get(0).getExpirationTime() - records.get(0).getCreateTime(), 1000);
    }

    @Test
    public void articleOpenedByIdShowsItsTitleAndParagraphs() {
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        // startWithId only builds and starts the intent, so the activity built from it must load
        // its title and paragraphs by id alone.
        NewsDetailActivity.startWithId(host, "3003", "0");
        Intent intent = shadowOf(host).getNextStartedActivity();
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        RecyclerView paragraphs = activity.findViewById(R.id.mRvNewsDetail);
        // The adapter may be set after setup, so the wait checks for it before counting its 7
        // items.
        MainLooper.idleUntil(() -> paragraphs.getAdapter() != null && ((BaseQuickAdapter<?, ?>) paragraphs.getAdapter()).getData().size() == 7);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) paragraphs.getAdapter();
        assertEquals("市民舞蹈节本周末开幕", ((TextView) paragraphs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("二十支队伍将同台演出。", ((NewsDetailBean) adapter.getData().get(1)).getContent());
    }

    @Test
    public void mp4NewsVideoPlaysInThePlayerAndCanBeLiked() {
        Answer.login("13800000032");
        NewsListBean bean = article("303", "3007");
        Intent intent = new Intent().putExtra(NewsDetailActivity.EXTRA_KEY_DETAIL, bean);
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // Article 3007 in category 303 shows the player view, and the web view stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mCoverVideo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mWvCoverVideo).getVisibility());
        RecyclerView paragraphs = activity.findViewById(R.id.mRvNewsDetail);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) paragraphs.getAdapter();
        MainLooper.idleUntil(() -> adapter.getData().size() == 5);
        ViewGroup.LayoutParams top = activity.findViewById(R.id.cl_top).getLayoutParams();
        // The top block, less the title bar, keeps a height-to-width ratio of 202:360, for example
        // 202 px tall when 360 px wide, within 0.01.
        assertEquals(202f / 360, (top.height - activity.findViewById(R.id.mTitleBar).getHeight()) / (float) top.width, 0.01f);
        // Waits for the like button's status before pressing it.
        statusShown("video_like_click");
        ImageTextView like = activity.findViewById(R.id.itvLike);
        assertEquals(View.VISIBLE, like.getVisibility());
        like.performClick();
        MainLooper.idleUntil(like::isChecked);
        // The server now reports the article as liked.
        assertTrue(Answer.on((RxObserver<ArticleStatusBean> o) -> NewsRepositoryFactory.getRemoteInstance().getNewsCollectState("3007", o)).value().isLike());
    }

    @Test
    public void webNewsVideoOpensInTheWebView() {
        NewsListBean bean = article("303", "3007");
        // With the video URL pointing at an HTML page, the detail shows the web view, which loads
        // exactly that URL, and no like button.
        bean.setVideourl("http://app.example/media/news_3007.html");
        Intent intent = new Intent().putExtra(NewsDetailActivity.EXTRA_KEY_DETAIL, bean);
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mWvCoverVideo).getVisibility());
        assertEquals("http://app.example/media/news_3007.html",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.mWvCoverVideo)).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.itvLike).getVisibility());
    }

    @Test
    public void collectWithoutLoginGoesToLoginAndThenActsOnTheUsersStatus() {
        Answer.login("13800000033");
        // The account collects article 3001 on the server and then logs out, so the page opens
        // logged out over an article this account has already collected.
        Answer.on((RxObserver<EmptyBean> o) -> NewsRepositoryFactory.getRemoteInstance().collectNews("3001", o)).value();
        com.pelmebex.dance.support.manager.UserManager.getInstance().resetUser();
        NewsListBean bean = article("301", "3001");
        Intent intent = new Intent().putExtra(NewsDetailActivity.EXTRA_KEY_DETAIL, bean);
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        ImageTextView collect = activity.findViewById(R.id.itvCollection);
        collect.performClick();
        MainLooper.idleUntil(() -> true);
        // Logged out, the tap leaves the button unchecked and starts LoginActivity instead.
        assertFalse(collect.isChecked());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.pelmebex.dance.mine.login.LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logged in, the page learns the article is already collected, so the next tap takes it back.
        TestLogin.login(login, "13800000033");
        MainLooper.idleUntil(collect::isChecked);
        collect.performClick();
        MainLooper.idleUntil(() -> !collect.isChecked());
        // The second tap uncollects on the server.
        assertFalse(Answer.on((RxObserver<ArticleStatusBean> o) -> NewsRepositoryFactory.getRemoteInstance().getNewsCollectState("3001", o)).value().isCollected());
    }
}
