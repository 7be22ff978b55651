/*
 * Exercises the full-screen video flow that starts from the channel list on page 4 of the video
 * category pager. The tests open the vertical ViewPager2 from a row, like a video after logging
 * in, load the next batch at the last page, keep a page that was left within 200 ms from starting,
 * show rows with the ad switch off, and report a refused first page. Asynchronous results are
 * observed through Robolectric's paused main looper and ShadowToast. The helpers return the
 * channel list and the resumed item fragment.
 */
package com.pelmebex.dance.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.pelmebex.dance.LoggedOutTest;
import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestLogin;
import com.pelmebex.dance.fullscreenvideo.detail.FullScreenVideoActivity;
import com.pelmebex.dance.fullscreenvideo.detail.item.FullScreenVideoItemFragment;
import com.pelmebex.dance.fullscreenvideo.list.FullScreenVideoListFragment;
import com.pelmebex.dance.news.NewsTest;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.utils.AdLoadUtils;
import com.pelmebex.dance.video.VideoCategoryTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest extends LoggedOutTest {

    @Test
    public void channelListOpensTheVerticalPagerWhereLikeCollects() {
        MainActivity activity = VideoCategoryTest.startMain();
        ViewPager pager = VideoCategoryTest.category(activity).getView().findViewById(R.id.mViewPager);
        pager.setCurrentItem(4);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4);
        RecyclerView list = page.getView().findViewById(R.id.mRecyclerView);
        // The first load of this channel shows ten rows.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("夕阳红舞蹈队 演出", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        FullScreenVideoActivity videos = Robolectric.buildActivity(FullScreenVideoActivity.class, open).setup().get();
        ViewPager2 vertical = videos.findViewById(R.id.viewpager_video);
        // The vertical pager is used only after its adapter holds eleven items.
        MainLooper.idleUntil(() -> vertical.getAdapter().getItemCount() == 11);
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, vertical.getOrientation());
        // With smoothScroll false the page switches at once, so a single idle is enough for page
        // 2's fragment to resume.
        vertical.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView like = item(videos, 2).getView().findViewById(R.id.tv_collect);
        like.performClick();
        // While logged out, the first click starts login; after login the same view is clicked
        // again.
        TestLogin.login(shadowOf(videos).getNextStartedActivity(), "13800138000");
        like.performClick();
        // The like request completes asynchronously, so the test waits for the latest toast before
        // checking that the label has flipped.
        MainLooper.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已喜欢", like.getText().toString());
        // A second click on the item that is now liked undoes the like.
        like.performClick();
        MainLooper.idleUntil(() -> "取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("喜欢", like.getText().toString());
    }

    @Test
    public void verticalPagerLoadsTheNextVideosAtItsLastPage() {
        MainActivity activity = VideoCategoryTest.startMain();
        ViewPager pager = VideoCategoryTest.category(activity).getView().findViewById(R.id.mViewPager);
        pager.setCurrentItem(4);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView().findViewById(R.id.mRecyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        FullScreenVideoActivity videos = Robolectric.buildActivity(FullScreenVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewPager2 vertical = videos.findViewById(R.id.viewpager_video);
        MainLooper.idleUntil(() -> vertical.getAdapter().getItemCount() == 11);
        vertical.setCurrentItem(10, false);
        // Back and to the last page again while its batch loads: the batch comes once.
        vertical.setCurrentItem(9, false);
        vertical.setCurrentItem(10, false);
        // Eleven items plus the next batch of two make 13.
        MainLooper.idleUntil(() -> vertical.getAdapter().getItemCount() >= 13);
        // An extra 500 ms of wall time lets a duplicate batch arrive if one was requested, so the
        // assertion that the count is exactly 13 proves the batch came only once.
        long end = System.currentTimeMillis() + 500;
        MainLooper.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(13, vertical.getAdapter().getItemCount());
    }

    /** A page swiped away within 200 ms of showing does not start later; leaving the pager then does not crash. */
    @Test
    public void pageLeftBeforeItsDelayedStartStaysStill() {
        MainActivity activity = VideoCategoryTest.startMain();
        RecyclerView list = channelList(activity);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<FullScreenVideoActivity> videos = Robolectric.buildActivity(FullScreenVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        ViewPager2 vertical = videos.get().findViewById(R.id.viewpager_video);
        MainLooper.idleUntil(() -> vertical.getAdapter().getItemCount() == 11);
        // The first page's player is taken while that page is still the resumed one.
        GSYVideoPlayer first = item(videos.get(), 0).getView().findViewById(R.id.video_player);
        vertical.setCurrentItem(1, false);
        // 199 ms is just under the 200 ms start delay, so the first player must still be in its
        // normal, unstarted state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertEquals(GSYVideoPlayer.CURRENT_STATE_NORMAL, first.getCurrentState());
        // The activity is torn down first, and then the looper runs 300 ms past it, so any delayed
        // start still queued fires after destroy.
        videos.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** With the ad switch off while ads may show, the channel's rows still show and loading more ends. */
    @Test
    public void channelListWithTheAdSwitchOffShowsRowsAndEndsLoadingMore() {
        // Both settings are process-wide. The finally block turns the ad switch back on for later
        // tests.
        App.ALL_AD_SHOW = true;
        AdLoadUtils.getInstance().setAdSwitch(false);
        try {
            RecyclerView list = channelList(VideoCategoryTest.startMain());
            MainLooper.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
            // Scrolling far past the end triggers load-more on the channel list.
            list.scrollBy(0, 100_000);
            MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 13);
            // The list's parent is the SmartRefreshLayout; isLoading returning false means
            // load-more ended rather than staying open.
            assertFalse(((SmartRefreshLayout) list.getParent()).isLoading());
        } finally {
            AdLoadUtils.getInstance().setAdSwitch(true);
        }
    }

    /** A first page the server refuses is reported, and the refresh ends so that the next one can start. */
    @Test
    public void refusedFirstPageIsReportedAndTheRefreshEnds() {
        // An empty category id makes the server refuse the first page, and the missing-parameter
        // toast below reports it.
        FullScreenVideoListFragment page = FullScreenVideoListFragment.newInstance("");
        NewsTest.host(page);
        MainLooper.idleUntil(() -> "缺少参数 categoryId".equals(ShadowToast.getTextOfLatestToast()));
        ((SmartRefreshLayout) page.getView().findViewById(R.id.mSmartRefreshLayout)).autoRefresh();
        // A second toast means the manual refresh sent a new request, so the first refresh must
        // have ended.
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() == 2);
    }

    /** The 精彩现场 channel's list, its page selected. */
    static RecyclerView channelList(MainActivity activity) {
        ViewPager pager = VideoCategoryTest.category(activity).getView().findViewById(R.id.mViewPager);
        pager.setCurrentItem(4);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView().findViewById(R.id.mRecyclerView);
    }

    /**
     * Returns whichever item fragment is resumed, which is the one on the current page; position
     * is used only in the failure message.
     */
    static FullScreenVideoItemFragment item(FullScreenVideoActivity activity, int position) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FullScreenVideoItemFragment && f.isResumed()) {
                return (FullScreenVideoItemFragment) f;
            }
        }
        throw new AssertionError("no item page " + position);
    }
}
