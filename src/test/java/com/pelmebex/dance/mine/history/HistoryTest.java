/*
 * Watches two videos from the course page of the main screen, row 1 and then row 0, by building
 * each detail activity from the intent the click queued. It then opens the history screen from the
 * page's history icon. The check is that both videos are listed, the one watched last first, with
 * its date and author. Finally it recreates the history activity and clears it from the toolbar,
 * which must empty the restored list and show its empty view.
 */
package com.pelmebex.dance.mine.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.video.VideoCategoryTest;
import com.pelmebex.dance.video.detail.VideoDetailActivity;
import com.pelmebex.dance.video.teaching.VideoTeacherTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Reads the title of a laid-out row; findViewHolderForAdapterPosition returns null for a row
     * not bound yet, so callers must wait for it first.
     */
    static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void watchedVideosHeadTheHistoryUntilCleared() {
        MainActivity activity = VideoCategoryTest.startMain();
        View page = VideoTeacherTest.coursePage(activity);
        RecyclerView courses = page.findViewById(R.id.mRecyclerView);
        // Row 1 is clicked first, so the list needs at least two items and that row bound.
        MainLooper.idleUntil(() -> courses.getAdapter().getItemCount() > 1 && courses.findViewHolderForAdapterPosition(1) != null);
        // Watching row 1 before row 0 makes row 0 the most recent, which the history must list
        // first.
        for (int row : new int[]{1, 0}) {
            courses.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.video_player_container).performClick();
            // Robolectric only records the started intent, so the detail activity is built from it
            // here to make the visit happen.
            Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
            MainLooper.idleUntil(() -> true);
        }
        page.findViewById(R.id.img_history).performClick();
        // The history screen is likewise built from the intent queued by the icon click.
        ActivityController<HistoryActivity> opened = Robolectric.buildActivity(HistoryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        RecyclerView list = opened.get().findViewById(R.id.recycler_content);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(title(courses, 0), title(list, 0));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2026-11-01", ((TextView) first.findViewById(R.id.tv_publish_time)).getText().toString());
        // The author label must show the author name of the first bean in the history adapter.
        assertEquals(((VideoBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getAuthor().getName(),
                ((TextView) first.findViewById(R.id.tv_author)).getText().toString());
        assertEquals(title(courses, 1), title(list, 1));
        // After a rotation the clear action reaches the page the pager restored.
        HistoryActivity history = opened.recreate().get();
        // Recreation gives a new activity with new views, so the list is looked up again; the old
        // reference would not see the clear.
        RecyclerView shown = history.findViewById(R.id.recycler_content);
        MainLooper.idleUntil(() -> shown.getAdapter().getItemCount() == 2);
        // The toolbar's right-hand text is the clear action.
        history.findViewById(R.id.brisafen_tb_right_text).performClick();
        MainLooper.idleUntil(() -> ((BaseQuickAdapter<?, ?>) shown.getAdapter()).getData().isEmpty());
        // An empty history shows the view with id tv_to_read.
        assertNotNull(history.findViewById(R.id.tv_to_read));
    }
}
