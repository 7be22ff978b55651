/*
 * Exercises three dialogs under Robolectric: the sport-record share poster, the rate prompt that
 * MainActivity raises on back, and PrivacyDialogFragment hosted in TestActivity. Each test builds
 * its own activity and shows or triggers the dialog. It idles the main looper so posted work runs,
 * clicks buttons by view id, and then checks the files, toasts, stored preferences or started
 * intents that result.
 */
package com.pelmebex.dance.support.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.brisafen.support.utils.SPUtil;
import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.TestActivity;
import com.pelmebex.dance.R;
import com.pelmebex.dance.model.local.EvaluteRepository;
import com.pelmebex.dance.sport.timing.SportRecordShareDialog;
import com.pelmebex.dance.support.Config;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The share poster, the rate prompt and the own (unused) privacy dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    @Test
    public void saveRendersThePosterToAPngInPictures() {
        // The poster is saved under the app's external Pictures directory, so external storage is
        // marked as mounted before the dialog is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SportRecordShareDialog dialog = new SportRecordShareDialog(activity);
        dialog.setSportData(3725, 2);
        dialog.show();
        // Runs posted work so the dialog is shown and laid out before the save click renders it.
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.save_local).performClick();
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file is expected, so the directory must hold nothing else before the save.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        // Decoding checks that the file holds a real image of nonzero width, not just a .png name.
        assertTrue(BitmapFactory.decodeFile(files[0].getPath()).getWidth() > 0);
        assertEquals("海报已生成! 快去相册看看吧~", ShadowToast.getTextOfLatestToast());
        // Only the dialog closing is checked for the share button; no share intent is asserted.
        dialog.findViewById(R.id.share_friend).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backOnTheThirdLaunchAsksForARatingOnce() {
        // Consent is stored first so MainActivity starts without the privacy prompt. The stored
        // open count of 2 makes this launch the third, the one on which back asks for a rating.
        Config.setAgreePrivacy(true);
        SPUtil.getSP().edit().putLong("open_read_count_key", 2).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EvaluateDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_praise).performClick();
        assertFalse(dialog.isShowing());
        Intent market = shadowOf(main).getNextStartedActivity();
        // Launch may queue other activities, so intents are skipped until the VIEW one for the
        // store page. If none was started, getNextStartedActivity returns null and the loop fails
        // with a NullPointerException.
        while (!Intent.ACTION_VIEW.equals(market.getAction())) {
            market = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
        // Once the user has praised, the repository no longer reports the prompt as due, so it is
        // not shown again.
        assertFalse(EvaluteRepository.isShowEvaluateDialog());
    }

    @Test
    public void privacyDialogAgreeStoresConsentAndDisagreeCloses() {
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        PrivacyDialogFragment dialog = new PrivacyDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "privacy");
        ShadowLooper.idleMainLooper();
        dialog.getDialog().findViewById(R.id.mTvPositive).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Config.isAgreePrivacy());
        assertFalse(host.isFinishing());
        // The disagree path is checked on a new instance; unlike agree, it finishes the host
        // activity.
        PrivacyDialogFragment again = new PrivacyDialogFragment();
        again.show(host.getSupportFragmentManager(), "privacy");
        ShadowLooper.idleMainLooper();
        again.getDialog().findViewById(R.id.mTvNegative).performClick();
        assertTrue(host.isFinishing());
    }
}
