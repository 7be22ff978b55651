package com.pelmebex.dance.video.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestLogin;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.mine.login.LoginActivity;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.video.VideoCategoryTest;
import com.pelmebex.dance.video.detail.VideoDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Logged out before and after: the user the app keeps in memory outlives a test. */
    @Before
    @After
    public void loggedOut() {
        MainLooper.allowClicks();
        UserManager.getInstance().resetUser();
    }

    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    public static VideoListFragment page(MainActivity activity, int i) {
        ViewPager pager = VideoCategoryTest.category(activity).getView().findViewById(R.id.mViewPager);
        return (VideoListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** A laid-out row's 收藏/已收藏 label (feed and course rows alike). */
    public static TextView collectLabel(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_video_collect);
    }

    @Test
    public void recommendedFeedHasTheHotRankHeadAndCollectsAfterLogin() {
        MainActivity activity = VideoCategoryTest.startMain();
        VideoListFragment feed = page(activity, 0);
        RecyclerView list = feed.getView().findViewById(R.id.mRecyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        RecyclerView hot = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_hot_rank);
        assertEquals(5, hot.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        FrameLayout player = row.itemView.findViewById(R.id.video_player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        MainLooper.idleUntil(() -> player.getChildCount() > 0 && ((GSYVideoPlayer) player.getChildAt(0)).getCurrentState() == 2);
        String title = ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString();
        row.itemView.findViewById(R.id.tv_video_collect).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        TestLogin.login(login, "13800138000");
        row.itemView.findViewById(R.id.tv_video_collect).performClick();
        MainLooper.idleUntil(() -> "已收藏".equals(collectLabel(list, 1).getText().toString()));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_player_container).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The next row is collected on its first tap too, whatever the row before it holds.
        list.scrollToPosition(2);
        MainLooper.idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        collectLabel(list, 2).performClick();
        MainLooper.idleUntil(() -> "已收藏".equals(collectLabel(list, 2).getText().toString()));
    }

    @Test
    public void otherChannelRefreshesAndLoadsMore() {
        MainActivity activity = VideoCategoryTest.startMain();
        VideoListFragment feed = page(activity, 1);
        RecyclerView list = feed.getView().findViewById(R.id.mRecyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        int first = list.getAdapter().getItemCount();
        SmartRefreshLayout refresh = feed.getView().findViewById(R.id.mSmartRefreshLayout);
        list.scrollBy(0, 100_000);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() > first);
        refresh.autoRefresh();
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == first);
    }
}
