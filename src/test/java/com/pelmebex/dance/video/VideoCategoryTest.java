/*
 * Tests MainActivity's video tab against TestServer, which is started once for the whole class. It
 * covers the channel tabs and their page fragments, the first-open guide, the daily update dialog
 * with DownloadService, and APK install gated on the signature. startMain and category are helpers
 * that other test classes call to reach a loaded main screen and its VideoCategoryFragment.
 * updateDialog picks the update prompt out of every shown dialog by its title text.
 */
package com.pelmebex.dance.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.fullscreenvideo.list.FullScreenVideoListFragment;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.update.download.DownloadService;
import com.pelmebex.dance.video.list.VideoListFragment;
import com.brisafen.support.utils.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoCategoryTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Agrees to privacy first so the main screen loads its content. It then idles until the tab
     * layout has a tab, because the channel tabs are filled from the server's reply. Callers can
     * look up pages as soon as this returns.
     */
    public static MainActivity startMain() {
        Config.setAgreePrivacy(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.mTabLayout);
        MainLooper.idleUntil(() -> tabs.getTabCount() > 0);
        return activity;
    }

    /**
     * Returns the first VideoCategoryFragment held by the activity's fragment manager. Throwing
     * AssertionError makes a missing tab fail here instead of as a later NullPointerException.
     */
    public static VideoCategoryFragment category(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoCategoryFragment) {
                return (VideoCategoryFragment) f;
            }
        }
        throw new AssertionError("no video tab");
    }

    @Test
    public void channelTabsAreTheServersChannelsWithTheGuideOnce() {
        MainActivity activity = startMain();
        SlidingTabLayout tabs = activity.findViewById(R.id.mTabLayout);
        // The server's channels in order. Pages 0 to 3 must be VideoListFragment and pages 4 and 5
        // FullScreenVideoListFragment, which the i < 4 check below encodes.
        String[] names = {"推荐", "广场舞", "健身操", "民族舞", "精彩现场", "跟练"};
        assertEquals(names.length, tabs.getTabCount());
        ViewPager pager = category(activity).getView().findViewById(R.id.mViewPager);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTitleView(i).getText().toString());
            assertEquals(i < 4 ? VideoListFragment.class : FullScreenVideoListFragment.class,
                    ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        assertNotNull(activity.findViewById(R.id.image_gif));
        // The first launch shows the guide image and stores isOneOpenVideo as false; true is only
        // the default used when the key is missing.
        assertFalse(SPUtil.getBoolean("isOneOpenVideo", true));
        // A second launch in the same test reads the flag as false and shows no guide.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainLooper.idleUntil(() -> ((SlidingTabLayout) again.findViewById(R.id.mTabLayout)).getTabCount() > 0);
        assertNull(again.findViewById(R.id.image_gif));
    }

    /**
     * Scans every dialog shown so far, not just the latest, since other dialogs can appear on
     * start. It matches on the tv_title text and returns null when nothing matches. Callers use
     * that null both to wait for the prompt and to rule it out.
     */
    static Dialog updateDialog() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            View title = shown.findViewById(R.id.tv_title);
            if (title instanceof TextView && "发现新版本".equals(((TextView) title).getText().toString())) {
                return shown;
            }
        }
        return null;
    }

    @Test
    public void updateDialogOnceADayStartsTheDownload() {
        MainActivity activity = startMain();
        // The update check runs asynchronously after start, so the test waits for the dialog
        // rather than reading it at once.
        MainLooper.idleUntil(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("新增教学视频"));
        dialog.findViewById(R.id.tv_positive).performClick();
        // The positive button starts DownloadService, which is read from the activity's queue of
        // started services.
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        // Without the download provider the service opens the APK's URL in a VIEW activity instead.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://app.example/media/dance-2.0.2.apk", view.getDataString());
        // A null component means the APK URL is left to whatever activity handles VIEW for it.
        assertNull(view.getComponent());
        // the system restarts the killed sticky service with no intent: nothing starts
        Robolectric.buildService(DownloadService.class).create().get().onStartCommand(null, 0, 2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Once the download provider package is installed, the same start intent goes through
        // DownloadManager, and its first request carries the APK URL.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(activity.getPackageManager()).installPackage(downloads);
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://app.example/media/dance-2.0.2.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        // Clearing the shown dialogs means updateDialog only sees dialogs from the next launch.
        // That launch, on the same day, must not show the prompt again.
        ShadowDialog.reset();
        startMain();
        // Idles the whole queue instead of waiting on a condition, so the update check has run
        // before null is asserted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(updateDialog());
    }

    /** With the newest version installed, the update check goes on to the sport reminder. */
    @Test
    public void noUpdateGoesOnToTheSportReminder() {
        Context app = RuntimeEnvironment.getApplication();
        // Giving the installed package the same version name as the server's APK leaves the update
        // check with nothing newer to offer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0.2";
        startMain();
        // The reminder records when it was shown under last_sport_remind_show_time. The -1 default
        // means it has not run yet, so the wait ends once it has.
        MainLooper.idleUntil(() -> SPUtil.getLong("last_sport_remind_show_time", -1) != -1);
        assertNull(updateDialog());
    }

    @Test
    public void downloadedApkInstallsOnlyWithTheAppsSignature() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloads);
        // Permission to request package installs is granted, so only the signature comparison
        // decides whether the installer starts.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // as on a device, the public Download directory lies under the external storage directory
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        Signature own = new Signature(new byte[]{1, 2, 3});
        // The app's own package gets this signature. The downloaded archive is given a different
        // signature first and this same one afterwards.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{own};
        Intent start = new Intent(app, DownloadService.class).putExtra(DownloadService.DOWN_LOAD_URL, "http://app.example/media/dance-2.0.2.apk");
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        // Marks the first request as finished and reads its destination, so archive info can be
        // registered for exactly that path.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        String apk = shadowOf(request).getDestination().getPath();
        PackageInfo archive = new PackageInfo();
        archive.signatures = new Signature[]{new Signature(new byte[]{9})};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk, archive);
        // The completion broadcast carries download id 0, the same id getRequest(0) read above.
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        app.sendBroadcast(done);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With the archive signed differently from the app, no install activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        archive.signatures = new Signature[]{own};
        app.sendBroadcast(done);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the archive is given the app's signature, the same broadcast starts an activity
        // typed as a package archive.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
