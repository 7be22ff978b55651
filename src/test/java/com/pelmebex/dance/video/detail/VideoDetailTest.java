/*
 * Tests VideoDetailActivity opened from a course row and opened by video id, extending
 * LoggedOutTest. Before each test, every media source reports a 60,000 ms length, so players can
 * prepare under Robolectric. text reads a TextView by id. playing moves the clock and waits for
 * the player's state to reach 2. openById starts the detail through its public start method and
 * builds the activity from the intent that method queued.
 */
package com.pelmebex.dance.video.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.dance.LoggedOutTest;
import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestLogin;
import com.pelmebex.dance.video.VideoCategoryTest;
import com.pelmebex.dance.video.teaching.VideoTeacherTest;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest extends LoggedOutTest {

    @Before
    public void media() {
        // A 60,000 ms duration with no preparation delay for every source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void playing(VideoDetailActivity detail) {
        GSYVideoPlayer player = detail.findViewById(R.id.mCoverVideo);
        // Advances the main looper clock 11 seconds first, so delayed work queued at start runs
        // before the wait on the player state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        MainLooper.idleUntil(() -> player.getCurrentPlayer().getCurrentState() == 2);
    }

    @Test
    public void courseRowOpensThePlayingDetailWithRecommendationsAndCollect() {
        MainActivity activity = VideoCategoryTest.startMain();
        View page = VideoTeacherTest.coursePage(activity);
        RecyclerView courses = page.findViewById(R.id.mRecyclerView);
        MainLooper.idleUntil(() -> courses.getAdapter().getItemCount() > 0 && courses.findViewHolderForAdapterPosition(0) != null);
        courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_player_container).performClick();
        // The row click only queues an intent; the detail activity is built here from that intent.
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        playing(detail);
        RecyclerView list = detail.findViewById(R.id.mRecyclerView);
        // More than one item means recommendations follow the head row at position 0.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        View head = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("最炫民族风", text(head, R.id.tv_title));
        assertEquals("公开课", text(head, R.id.tv_author_name));
        assertEquals("收藏", text(head, R.id.tv_video_collect));
        head.findViewById(R.id.layout_cutting).performClick();
        assertTrue(head.findViewById(R.id.layout_cutting).isSelected());
        detail.findViewById(R.id.btn_speed).performClick();
        assertTrue(detail.findViewById(R.id.btn_speed).isSelected());
        detail.findViewById(R.id.btn_video_img).performClick();
        assertTrue(detail.findViewById(R.id.btn_video_img).isSelected());
        head.findViewById(R.id.tv_video_collect).performClick();
        // Logged out, the first collect tap opened the login screen. TestLogin finishes that login
        // from the intent the tap queued.
        TestLogin.login(shadowOf(detail).getNextStartedActivity(), "13800138000");
        // After login the same tap collects, and the label changes once the server answers.
        head.findViewById(R.id.tv_video_collect).performClick();
        MainLooper.idleUntil(() -> "已收藏".equals(text(head, R.id.tv_video_collect)));
    }

    static VideoDetailActivity openById(String id) {
        // Uses the app's own start method, so the extras are exactly the ones the app puts in.
        VideoDetailActivity.start(RuntimeEnvironment.getApplication(), id, "own");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
    }

    @Test
    public void openedByIdFetchesTheDetailAndKeepsFourPagesAlive() {
        VideoDetailActivity first = openById("1003");
        RecyclerView list = first.findViewById(R.id.mRecyclerView);
        MainLooper.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        playing(first);
        assertEquals("站着等你三千年", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        for (String id : new String[]{"1004", "1005", "1006"}) {
            // The first detail plus ids 1004, 1005 and 1006 makes four detail pages, and the first
            // must still be alive.
            openById(id);
        }
        assertFalse(first.isFinishing());
        // A fifth detail page finishes the oldest, so at most four are kept at once.
        openById("1007");
        assertTrue(first.isFinishing());
    }

    @Test
    public void unknownIdShowsTheServersMessage() {
        // The server knows no video with this id, and its error message must reach the user as a
        // toast.
        openById("9999");
        MainLooper.idleUntil(() -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
