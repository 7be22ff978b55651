/*
 * Tests VideoListFragment pages inside the video tab. It covers the recommended feed with its
 * hot-rank head and collect button, paging on another channel, player muting on Wi-Fi, EventBus
 * registration after the view is rebuilt, and no next video once the screen closes. page and
 * collectLabel are shared with other test classes. onWifiAtVolume7 has to run before MainActivity
 * starts, because the list reads network and volume as it comes up.
 */
package com.pelmebex.dance.video.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.dance.LoggedOutTest;
import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestLogin;
import com.pelmebex.dance.mine.login.LoginActivity;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.video.VideoCategoryFragment;
import com.pelmebex.dance.video.VideoCategoryTest;
import com.pelmebex.dance.video.detail.VideoDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest extends LoggedOutTest {

    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /**
     * Casts the adapter's item at position i to VideoListFragment. Positions 4 and 5 hold
     * FullScreenVideoListFragment and would throw ClassCastException.
     */
    public static VideoListFragment page(MainActivity activity, int i) {
        ViewPager pager = VideoCategoryTest.category(activity).getView().findViewById(R.id.mViewPager);
        return (VideoListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** A laid-out row's 收藏/已收藏 label (feed and course rows alike). */
    public static TextView collectLabel(RecyclerView list, int row) {
        // Only rows that are laid out have a view holder; for any other row this throws
        // NullPointerException, so callers wait for the holder first.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_video_collect);
    }

    @Test
    public void recommendedFeedHasTheHotRankHeadAndCollectsAfterLogin() {
        MainActivity activity = VideoCategoryTest.startMain();
        VideoListFragment feed = page(activity, 0);
        RecyclerView list = feed.getView().findViewById(R.id.mRecyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        // Row 0 is the hot-rank head with five entries; video rows start at position 1.
        RecyclerView hot = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_hot_rank);
        assertEquals(5, hot.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        FrameLayout player = row.itemView.findViewById(R.id.video_player);
        // Advancing 400 ms lets delayed work run before the wait for a player child whose state is
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        MainLooper.idleUntil(() -> player.getChildCount() > 0 && ((GSYVideoPlayer) player.getChildAt(0)).getCurrentState() == 2);
        String title = ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString();
        row.itemView.findViewById(R.id.tv_video_collect).performClick();
        // Logged out, the collect tap opens LoginActivity instead of collecting. After TestLogin
        // signs in, the same tap collects.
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
        // Scrolling only requests a layout, so the test waits for the row's holder before
        // collectLabel reads it.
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
        // The first page's size is kept: loading more must grow it, and a refresh must bring it
        // back to exactly this count.
        int first = list.getAdapter().getItemCount();
        SmartRefreshLayout refresh = feed.getView().findViewById(R.id.mSmartRefreshLayout);
        // A 100,000-pixel scroll reaches the end of the list, which is what starts loading more.
        list.scrollBy(0, 100_000);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() > first);
        refresh.autoRefresh();
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == first);
    }

    /** Puts the device on Wi-Fi with the music volume at 7, and returns its audio manager. */
    public static AudioManager onWifiAtVolume7() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Flag 0 sets the volume without showing UI or playing a sound.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        return audio;
    }

    /** On Wi-Fi the list mutes its player, not the device's music volume. */
    @Test
    public void wifiMutesThePlayerAndLeavesTheDeviceVolume() {
        AudioManager audio = onWifiAtVolume7();
        // The shared static flag is forced on first, so finding it false afterwards shows that the
        // list muted its player.
        VideoCategoryFragment.isVoiceOpen = true;
        MainActivity activity = VideoCategoryTest.startMain();
        MainLooper.idleUntil(() -> page(activity, 0).getView() != null);
        // The device's music volume must still be the 7 set above.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(VideoCategoryFragment.isVoiceOpen);
    }

    /** A list whose view is made again (the video tab left for the mine tab and shown again) still gets the app's events. */
    @Test
    public void listShownAgainStillGetsEvents() {
        MainActivity activity = VideoCategoryTest.startMain();
        VideoListFragment feed = page(activity, 0);
        MainLooper.idleUntil(() -> feed.getView() != null);
        ViewPager tabs = activity.findViewById(R.id.mViewPager);
        tabs.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feed.getView() == null);
        tabs.setCurrentItem(0, false);
        MainLooper.idleUntil(() -> feed.getView() != null);
        // The same fragment object must be registered with the default EventBus again after its
        // view is rebuilt.
        assertTrue(EventBus.getDefault().isRegistered(feed));
    }

    /** A video that ends just before the list is closed starts no next video afterwards. */
    @Test
    public void listClosedRightAfterAVideoEndsStartsNoNextOne() {
        Config.setAgreePrivacy(true);
        // The controller is kept so the activity can later be paused, stopped and destroyed in
        // order.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainLooper.idleUntil(() -> ((SlidingTabLayout) main.get().findViewById(R.id.mTabLayout)).getTabCount() > 0);
        RecyclerView list = page(main.get(), 0).getView().findViewById(R.id.mRecyclerView);
        // More than two items are needed, so a row exists after the playing one at position 1 that
        // could start next.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() > 2 && list.findViewHolderForAdapterPosition(1) != null);
        FrameLayout player = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        MainLooper.idleUntil(() -> player.getChildCount() > 0 && ((GSYVideoPlayer) player.getChildAt(0)).getCurrentState() == 2);
        GSYVideoPlayer playing = (GSYVideoPlayer) player.getChildAt(0);
        // Advances 59 of the 60 seconds, then steps 100 ms at a time for at most 20 steps, or 2
        // more seconds, until the player reports auto-complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        for (int i = 0; i < 20 && playing.getCurrentState() != GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, playing.getCurrentState());
        // Half a second after completion, work queued by the end of the video is still pending
        // when the screen is torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.pause().stop().destroy();
        // Runs 2 more seconds of delayed work. After that, every row's player container, where
        // present, must be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < list.getChildCount(); i++) {
            FrameLayout box = list.getChildAt(i).findViewById(R.id.video_player);
            assertTrue(box == null || box.getChildCount() == 0);
        }
    }
}
