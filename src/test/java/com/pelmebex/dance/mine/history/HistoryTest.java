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
import com.pelmebex.dance.video.VideoCategoryTest;
import com.pelmebex.dance.video.detail.VideoDetailActivity;
import com.pelmebex.dance.video.teaching.VideoTeacherTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void watchedVideosHeadTheHistoryUntilCleared() {
        MainActivity activity = VideoCategoryTest.startMain();
        View page = VideoTeacherTest.coursePage(activity);
        RecyclerView courses = page.findViewById(R.id.mRecyclerView);
        MainLooper.idleUntil(() -> courses.getAdapter().getItemCount() > 1 && courses.findViewHolderForAdapterPosition(1) != null);
        for (int row : new int[]{1, 0}) {
            courses.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.video_player_container).performClick();
            Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
            MainLooper.idleUntil(() -> true);
        }
        page.findViewById(R.id.img_history).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_content);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(title(courses, 0), title(list, 0));
        assertEquals("2026-11-01", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_publish_time)).getText().toString());
        assertEquals(title(courses, 1), title(list, 1));
        history.findViewById(R.id.brisafen_tb_right_text).performClick();
        MainLooper.idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertNotNull(history.findViewById(R.id.tv_to_read));
    }
}
