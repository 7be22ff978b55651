/*
 * Tests the course tab. It covers the server's course list and its playing teaching video, paging
 * of 20 then 5 courses, the hot-rank read-all link to TeacherActivity, per-row collecting, and the
 * single built-in course shown when the request fails. coursePage, also used by VideoDetailTest,
 * opens the tab and returns the VideoTeacherFragment's view. playingList waits until the first
 * row's player reaches state 2.
 */
package com.pelmebex.dance.video.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.dance.Answer;
import com.pelmebex.dance.LoggedOutTest;
import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.mine.history.HistoryActivity;
import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.video.VideoCategoryTest;
import com.pelmebex.dance.video.detail.VideoDetailActivity;
import com.pelmebex.dance.video.list.VideoListTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoTeacherTest extends LoggedOutTest {

    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** The course tab's page, opened from its bottom button. */
    public static View coursePage(MainActivity activity) {
        // The click comes first so the fragment is added before the scan. The loop keeps the last
        // match and returns null when there is none.
        activity.findViewById(R.id.layout_tab_news).performClick();
        View page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            page = f instanceof VideoTeacherFragment ? f.getView() : page;
        }
        return page;
    }

    static RecyclerView playingList(View page) {
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        FrameLayout player = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_player);
        // Advancing 400 ms lets delayed work attach the player before the wait on its state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        MainLooper.idleUntil(() -> player.getChildCount() > 0 && ((GSYVideoPlayer) player.getChildAt(0)).getCurrentState() == 2);
        return list;
    }

    @Test
    public void courseTabListsTheCoursesAndPlaysTheTeachingVideo() {
        MainActivity activity = VideoCategoryTest.startMain();
        View page = coursePage(activity);
        RecyclerView list = playingList(page);
        // The first page from the server holds 20 courses.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("最炫民族风 分解教学", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.img_history).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_player_container).performClick();
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void courseListLoadsTheSecondPageOfTwentyAndThenEnds() {
        MainActivity activity = VideoCategoryTest.startMain();
        View page = coursePage(activity);
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        SmartRefreshLayout refresh = page.findViewById(R.id.mSmartRefreshLayout);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100_000);
        // The second page adds 5, for a total of 25.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 25);
        list.scrollBy(0, 100_000);
        // With 25 courses loaded the list has ended, so scrolling to the bottom again starts no
        // loading.
        assertFalse(refresh.isLoading());
    }

    @Test
    public void hotRankReadAllOpensTheTeacherPageWithoutTitle() {
        MainActivity activity = VideoCategoryTest.startMain();
        RecyclerView feed = VideoListTest.page(activity, 0).getView().findViewById(R.id.mRecyclerView);
        MainLooper.idleUntil(() -> feed.getAdapter().getItemCount() > 1);
        // The read-all link sits in the feed's head row at position 0.
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_read_all).performClick();
        TeacherActivity teacher = Robolectric.buildActivity(TeacherActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Opened from the hot rank, the teacher page hides its title bar.
        assertEquals(View.GONE, teacher.findViewById(R.id.layout_teacher_title).getVisibility());
        // The decor view serves as the root, since playingList only looks rows up by id.
        RecyclerView list = playingList(teacher.getWindow().getDecorView());
        assertEquals("最炫民族风", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Each row is collected on its first tap and uncollected on the next, whatever another row's state. */
    @Test
    public void eachCourseRowCollectsOnItsFirstTapAndUncollectsOnTheNext() {
        // Logs in first, so collect taps act directly instead of opening the login screen.
        Answer.login("13800000041");
        MainActivity activity = VideoCategoryTest.startMain();
        RecyclerView list = coursePage(activity).findViewById(R.id.mRecyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() > 1 && list.findViewHolderForAdapterPosition(1) != null);
        // Round one taps rows 0 and 1 and expects 已收藏 on each, leaving 2 entries on page 0 of the
        // server's collection list. Round two taps both again, expects 收藏, and leaves 0 entries.
        for (String label : new String[]{"已收藏", "收藏"}) {
            for (int row : new int[]{0, 1}) {
                VideoListTest.collectLabel(list, row).performClick();
                MainLooper.idleUntil(() -> label.equals(VideoListTest.collectLabel(list, row).getText().toString()));
            }
            int collected = "已收藏".equals(label) ? 2 : 0;
            assertEquals(collected, Answer.get(VideoRepository.getInstance().getVideoCollectionList(0)).size());
        }
    }

    /** A failed course request leaves the one built-in course row. */
    @Test
    public void failedCourseRequestShowsTheBuiltInCourse() {
        MainActivity activity = VideoCategoryTest.startMain();
        RecyclerView list = coursePage(activity).findViewById(R.id.mRecyclerView);
        // Waits for the server's 20 courses first, so a drop to 1 can only come from the failure
        // call.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoTeacherFragment) {
                ((VideoTeacherFragment) f).refreshVideoFailed();
            }
        }
        // After the failure the list holds only the built-in row.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("C位爱情", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }
}
