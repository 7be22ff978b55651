/*
 * Drives the mine tab's publish flow end to end under Robolectric against the test server. Before
 * each test a logged-in MainActivity is built. choose() then opens the publish dialog and picks
 * local or link upload, and the upload activity is built from the intent MainActivity started.
 * Pickers and the permission prompt never appear, so the tests take the started intents from the
 * shadows and feed the results back by hand. works() opens UserWorkActivity and waits for real
 * rows, where each test checks its published titles; the paging test publishes through
 * UserRepositoryFactory directly and then drives load-more and a failed refresh.
 */
package com.pelmebex.dance.mine.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisafen.support.widget.MySmartRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestLogin;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.mine.data.bean.WorkBean;
import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.tab.newland.TabMineFragmentTest;
import com.pelmebex.dance.mine.upload.local.UploadContentActivity;
import com.pelmebex.dance.mine.upload.net.UploadNetVideoActivity;
import com.pelmebex.dance.mine.work.UserWorkActivity;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.manager.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private MainActivity main;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void loggedInOnTheMineTab() {
        MainLooper.allowClicks();
        Config.setAgreePrivacy(true);
        // Clears any user left by an earlier test, so tapping the nickname below starts the
        // activity that TestLogin.login completes rather than opening the profile.
        UserManager.getInstance().resetUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabMineFragmentTest.mineTab(main).getView().findViewById(R.id.tv_nickname).performClick();
        TestLogin.login(shadowOf(main).getNextStartedActivity(), "13500135001");
    }

    /** Taps publish on the mine tab and picks an upload type in the dialog. */
    private void choose(int type) {
        MainLooper.idleUntil(() -> true);
        TabMineFragmentTest.mineTab(main).getView().findViewById(R.id.tv_publish).performClick();
        // type is a view id inside the publish dialog, R.id.tv_upload_local or R.id.tv_upload_net
        // here, and the latest dialog must be that publish dialog when it is looked up.
        ShadowDialog.getLatestDialog().findViewById(type).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Path and real path both point at the same absolute file, so the upload screens find it
     * whichever of the two they read.
     */
    private static LocalMedia media(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        return media;
    }

    private UserWorkActivity works() {
        UserWorkActivity works = Robolectric.buildActivity(UserWorkActivity.class).setup().get();
        RecyclerView list = works.findViewById(R.id.recyclerView);
        // Until the works arrive the adapter shows its empty view as the one row, so wait for a work's row.
        MainLooper.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_title) != null);
        // The cast fails with ClassCastException if the list is given any other layout manager,
        // and the span count pins the grid to two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        return works;
    }

    @Test
    public void aLocalVideoIsUploadedWithItsFirstFrameAndAppearsAmongTheWorks() throws IOException {
        // The 200,000 bytes are zeros and no playable video, so the first frame the upload grabs
        // comes from the shadow registration below.
        File video = new File(main.getCacheDir(), "dance.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[200_000]);
        }
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, // the frame Robolectric hands getFrameAtTime()
                Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        // Local upload first shows an AlertDialog, whose positive button leads on to the
        // permission request.
        choose(R.id.tv_upload_local);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Robolectric only records a permission request, so the test waits for one, grants its
        // permissions on the shadow application and then calls onRequestPermissionsResult itself
        // with one PERMISSION_GRANTED per requested permission.
        MainLooper.idleUntil(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        MainLooper.idleUntil(() -> true);
        // After the grant the media picker is started for a result; its intent is needed so the
        // result below is matched to that request.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // Answers the picker with exactly one LocalMedia for the video, in the extras format
        // PictureSelector reads back.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media(video)))));
        Intent start = shadowOf(main).getNextStartedActivity();
        // The picked video is handed to UploadContentActivity, and that intent carries the
        // selection into the activity built next.
        assertEquals(UploadContentActivity.class.getName(), start.getComponent().getClassName());

        UploadContentActivity upload = Robolectric.buildActivity(UploadContentActivity.class, start).setup().get();
        type(upload, R.id.edit_desc, "晨练");
        // With only a description typed, the button is disabled; performClick still calls its
        // listener, so the next line checks that the listener itself rejects the empty title with
        // a toast.
        assertFalse(upload.findViewById(R.id.tv_upload).isEnabled());
        upload.findViewById(R.id.tv_upload).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.edit_title, "我的广场舞");
        MainLooper.idleUntil(() -> true);
        upload.findViewById(R.id.tv_upload).performClick();
        // The upload ends in a dialog showing the video's name; waiting for its tv_video_name view
        // tells it apart from earlier dialogs.
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_video_name) != null);
        assertEquals("我的广场舞", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_video_name)).getText().toString());

        UserWorkActivity works = works();
        RecyclerView list = works.findViewById(R.id.recyclerView);
        // The new work is in row 0, so the works list puts the newest upload first.
        assertEquals("我的广场舞", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();
        // Tapping a work starts the news detail activity.
        assertEquals("com.pelmebex.dance.news.detail.NewsDetailActivity", shadowOf(works).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkIsPublishedWithAPickedCover() throws IOException {
        File cover = new File(main.getCacheDir(), "cover.jpg");
        // Unlike the video, the cover is a real 32×18 JPEG, written with the JVM's ImageIO.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 18, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", cover);
        choose(R.id.tv_upload_net);
        // Link upload has no permission step: choosing it starts UploadNetVideoActivity directly.
        Intent start = shadowOf(main).getNextStartedActivity();
        UploadNetVideoActivity upload = Robolectric.buildActivity(UploadNetVideoActivity.class, start).setup().get();
        upload.findViewById(R.id.tv_upload_cover).performClick();
        // The cover button starts the picker for a result, which is answered like the video pick
        // with one LocalMedia.
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media(cover)))));
        type(upload, R.id.edit_title, "网上的舞");
        type(upload, R.id.edit_desc, "好看");
        type(upload, R.id.edit_link, "http://app.example/media/net.mp4");
        // With cover, title, description and link all supplied, the upload button is enabled.
        assertTrue(upload.findViewById(R.id.tv_upload).isEnabled());
        MainLooper.idleUntil(() -> true);
        upload.findViewById(R.id.tv_upload).performClick();
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_video_name) != null);

        // The link work also shows first, under its title.
        RecyclerView list = works().findViewById(R.id.recyclerView);
        assertEquals("网上的舞", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void worksArePagedByTheLastId() {
        // Switches to a second account, logging in without a started intent; the counts below, 10
        // and then 11, hold only if this account has just the 11 works published here.
        UserManager.getInstance().resetUser();
        TestLogin.login(null, "13500135002");
        // A one-element array serves as a counter that the subscribe lambda can change, because
        // lambdas capture only effectively final locals.
        int[] published = new int[1];
        for (int i = 0; i < 11; i++) {
            // Each link is published and awaited before the next one, so 作品0 is the oldest work
            // and 作品10 the newest.
            UserRepositoryFactory.newInstance().uploadVideo("", "http://app.example/media/" + i + ".mp4", "作品" + i, "描述")
                    .subscribe(done -> published[0]++);
            // i changes on every pass, so a final copy is what the wait condition captures.
            int expected = i + 1;
            MainLooper.idleUntil(() -> published[0] == expected);
        }
        UserWorkActivity works = works();
        RecyclerView list = works.findViewById(R.id.recyclerView);
        // The first page holds 10 of the 11 works.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling far past the end starts load-more, which asks for the works after the last one
        // shown; one is left.
        list.scrollBy(0, 100_000);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        // Position 10, the last row, holds 作品0, the oldest work, so works are listed newest first.
        assertEquals("作品0", ((WorkBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(10)).getTitle());

        // A refresh that fails keeps the list, and load-more goes on after its last work.
        UserManager.getInstance().resetUser();
        // The user was just logged out, so this refresh fails, and the test waits for the 请先登录
        // toast as its sign.
        MySmartRefreshLayout refresh = works.findViewById(R.id.layout_refresh);
        refresh.autoRefresh();
        MainLooper.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        TestLogin.login(null, "13500135002");
        // The list already sits at its end, so it is scrolled up first; only then does the second
        // scroll reach the end anew and start load-more.
        list.scrollBy(0, -100_000);
        list.scrollBy(0, 100_000);
        assertTrue(refresh.isLoading());
        MainLooper.idleUntil(() -> !refresh.isLoading());
        // Load-more after the last work, 作品0, brings nothing, and the failed refresh did not clear
        // the list, so the count stays 11.
        assertEquals(11, list.getAdapter().getItemCount());
    }
}
