/*
 * Drives video collecting end to end in MainActivity under Robolectric. A logged-out click on a
 * feed row's collect button leads to login; after login the same click collects, and the test
 * follows the result to the mine tab count, the collection tab list and its edit/delete mode. A
 * second test logs in from the mine tab, adds eleven collections through VideoRepository, and
 * checks that the collection activity loads ten and then one more on scrolling. The static helpers
 * find a fragment's view by type, read a TextView's text, and fetch the first row after the list
 * has had time to lay out.
 */
package com.pelmebex.dance.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.dance.Answer;
import com.pelmebex.dance.LoggedOutTest;
import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestLogin;
import com.pelmebex.dance.mine.login.LoginActivity;
import com.pelmebex.dance.mine.tab.newland.TabMineFragment;
import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.video.VideoCategoryTest;
import com.pelmebex.dance.video.list.VideoListTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectTest extends LoggedOutTest {

    /**
     * Returns the view of the first fragment of the given type in the support fragment manager. If
     * no such fragment is there, for example because its tab was never opened, it throws an
     * AssertionError.
     */
    static View page(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first row once the list has been laid out again. */
    static View row(RecyclerView list) {
        // Advancing the paused main looper by 100 ms runs pending layout and adapter work, so
        // position 0 has a view holder instead of null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void collectedFeedVideoShowsInTheCollectionTabAndMineCountUntilDeleted() {
        MainActivity activity = VideoCategoryTest.startMain();
        // Opening the mine tab creates TabMineFragment, whose collect counter page() reads later;
        // otherwise page() would throw.
        activity.findViewById(R.id.layout_tab_mine).performClick();
        activity.findViewById(R.id.layout_tab_video).performClick();
        RecyclerView feed = VideoListTest.page(activity, 0).getView().findViewById(R.id.mRecyclerView);
        MainLooper.idleUntil(() -> feed.getAdapter().getItemCount() > 1);
        // The wait above guarantees at least two items, so adapter position 1 exists.
        View row = feed.findViewHolderForAdapterPosition(1).itemView;
        String title = text(row, R.id.tv_title);
        // While logged out, this click starts LoginActivity instead of collecting. The intent of
        // that start is used for the login below, and then the same button is clicked again.
        row.findViewById(R.id.tv_video_collect).performClick();
        TestLogin.login(shadowOf(activity).getNextStartedActivity(), "13800138000");
        row.findViewById(R.id.tv_video_collect).performClick();
        View mine = page(activity, TabMineFragment.class);
        // The counter text changes only after the collect request returns, so the test waits for
        // the exact label with one item.
        MainLooper.idleUntil(() -> "收藏 (1)".equals(text(mine, R.id.tv_collect)));
        activity.findViewById(R.id.layout_tab_collect).performClick();
        View collect = page(activity, CollectFragment.class);
        RecyclerView list = collect.findViewById(R.id.mRecyclerView);
        // getData() is the adapter's backing list, so a size of 1 means only the video just
        // collected was loaded.
        MainLooper.idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals(title, text(row(list), R.id.tv_title));
        assertEquals(((VideoBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getAuthor().getName(), text(row(list), R.id.tv_author));
        collect.findViewById(R.id.tv_edit).performClick();
        assertEquals(View.VISIBLE, collect.findViewById(R.id.layout_edit).getVisibility());
        // In edit mode, clicking a row checks that row's box, which marks it for the delete below.
        // row() is called again each time so that the view holder is taken after the latest
        // layout.
        row(list).performClick();
        assertTrue(((CheckBox) row(list).findViewById(R.id.cb_collect)).isChecked());
        collect.findViewById(R.id.tv_del).performClick();
        MainLooper.idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // Deleting the only item also leaves edit mode, so the edit bar is hidden.
        assertEquals(View.GONE, collect.findViewById(R.id.layout_edit).getVisibility());
    }

    @Test
    public void collectionFromMineNeedsLoginAndLoadsMorePages() {
        MainActivity activity = VideoCategoryTest.startMain();
        activity.findViewById(R.id.layout_tab_mine).performClick();
        // Runs pending tasks so the mine fragment's views exist before its collect row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        page(activity, TabMineFragment.class).findViewById(R.id.tv_collect).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        // While logged out, the collection is behind login. The captured intent is reused so that
        // the login runs on that same LoginActivity.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        TestLogin.login(login, "13800138000");
        // Collects ids 1001 through 1011, eleven videos in all, and each call must give null
        // through Answer.done.
        for (int id = 1001; id <= 1011; id++) {
            assertNull(Answer.done(VideoRepository.getInstance().collectVideo(String.valueOf(id), 2, 0)));
        }
        shadowOf(Looper.getMainLooper()).idle();
        page(activity, TabMineFragment.class).findViewById(R.id.tv_collect).performClick();
        // Now logged in, the same click starts CollectActivity, which is built here from the
        // captured intent.
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = collect.findViewById(R.id.mRecyclerView);
        // The first load brings ten items. Scrolling far past the end then triggers load-more,
        // which brings the eleventh.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100_000);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 11);
    }
}
