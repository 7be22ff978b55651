package com.pelmebex.dance.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestLogin;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.fullscreenvideo.detail.FullScreenVideoActivity;
import com.pelmebex.dance.fullscreenvideo.detail.item.FullScreenVideoItemFragment;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.video.VideoCategoryTest;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {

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

    @Test
    public void channelListOpensTheVerticalPagerWhereLikeCollects() {
        MainActivity activity = VideoCategoryTest.startMain();
        ViewPager pager = VideoCategoryTest.category(activity).getView().findViewById(R.id.mViewPager);
        pager.setCurrentItem(4);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4);
        RecyclerView list = page.getView().findViewById(R.id.mRecyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("夕阳红舞蹈队 演出", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        FullScreenVideoActivity videos = Robolectric.buildActivity(FullScreenVideoActivity.class, open).setup().get();
        ViewPager2 vertical = videos.findViewById(R.id.viewpager_video);
        MainLooper.idleUntil(() -> vertical.getAdapter().getItemCount() == 11);
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, vertical.getOrientation());
        vertical.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView like = item(videos, 2).getView().findViewById(R.id.tv_collect);
        like.performClick();
        TestLogin.login(shadowOf(videos).getNextStartedActivity(), "13800138000");
        like.performClick();
        MainLooper.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已喜欢", like.getText().toString());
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
        MainLooper.idleUntil(() -> vertical.getAdapter().getItemCount() == 13);
    }

    static FullScreenVideoItemFragment item(FullScreenVideoActivity activity, int position) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FullScreenVideoItemFragment && f.isResumed()) {
                return (FullScreenVideoItemFragment) f;
            }
        }
        throw new AssertionError("no item page " + position);
    }
}
