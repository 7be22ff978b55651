/*
 * Opens the personal information screen as a freshly logged-in user and checks each editable
 * field. Region and sex are chosen through dialogs and must survive into a new screen instance. An
 * avatar goes through the picture selector's static engine and result listener until a 32-digit
 * hex id is stored. The nickname is edited in a screen started for a result, where blank input is
 * refused and padding is trimmed. The helpers find views by their shown text across the dialogs
 * Robolectric recorded.
 */
package com.pelmebex.dance.mine.personalinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestLogin;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.mine.editnickname.EditNickNameActivity;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.support.picker.AddressPicker;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {

    /**
     * Set before each test to the screen opened for the logged-in user.
     */
    private PersonalInformationActivity info;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Each test logs in 13700137001 and waits for 舞友7001, the phone's default nickname, so the
     * profile is loaded before any click.
     */
    @Before
    public void openAsLoggedInUser() {
        MainLooper.allowClicks();
        Config.setAgreePrivacy(true);
        UserManager.getInstance().resetUser();
        TestLogin.login(null, "13700137001");
        info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        MainLooper.idleUntil(() -> text(R.id.tv_nickname).equals("舞友7001"));
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    /** The view showing the given text in a dialog that is showing. */
    private static View inDialog(String text) {
        // getShownDialogs also keeps dialogs already dismissed, so a match only counts when its
        // dialog is still showing; the first such match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = find(d.getWindow().getDecorView(), text);
            if (d.isShowing() && v != null) {
                return v;
            }
        }
        throw new AssertionError("no showing dialog with " + text);
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string, or null
     * when none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void sexAndRegionAreSavedOnTheServerAndThePhoneIsMasked() {
        // The phone is shown with its middle four digits hidden: 13700137001 becomes 137****7001.
        assertTrue(find(info.findViewById(R.id.mRvLogin), "137****7001") != null);
        for (Dialog d : ShadowDialog.getShownDialogs()) { // the region picker waits for its row
            // Before the row is tapped no showing dialog may offer the confirm button, so the
            // later lookup finds the picker the tap opens.
            assertFalse(d.isShowing() && find(d.getWindow().getDecorView(), "确定") != null);
        }
        info.findViewById(R.id.rl_address).performClick();
        inDialog("确定").performClick(); // first province and city
        MainLooper.idleUntil(() -> text(R.id.tv_address).equals("北京市 北京市"));
        List<String> picked = new ArrayList<>(); // the two-column picker chooses no district
        // Called directly so the raw callback values can be seen; the district arrives as an empty
        // string.
        AddressPicker.getInstance().showPickerView(info, (province, city, district) -> picked.add(province + "/" + city + "/" + district));
        inDialog("确定").performClick();
        assertEquals("[北京市/北京市/]", picked.toString());
        info.findViewById(R.id.rl_sex).performClick();
        // The sex dialog is the last one shown after the row tap.
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.rb_female).performClick();
        gender.findViewById(R.id.tv_confirm).performClick();
        MainLooper.idleUntil(() -> text(R.id.tv_sex).equals("女"));

        // A new screen instance must read back the region and sex chosen above.
        PersonalInformationActivity again = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        MainLooper.idleUntil(() -> ((TextView) again.findViewById(R.id.tv_address)).getText().toString().equals("北京市 北京市"));
        assertEquals("女", ((TextView) again.findViewById(R.id.tv_sex)).getText().toString());
        // The female choice is stored on the user as 0.
        assertEquals(0, UserManager.getInstance().getUser().getSex());
    }

    @Test
    public void aPickedAvatarGoesToOssAndItsIdToTheServer() throws IOException {
        // Writes a black 64 by 64 JPEG into the cache directory to act as the picked picture.
        File picture = new File(info.getCacheDir(), "avatar.jpg");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        info.findViewById(R.id.rl_avatar).performClick();
        // After choosing the album, the test drives the selector's static image engine and
        // listener directly instead of its own screens.
        ShadowDialog.getLatestDialog().findViewById(R.id.brisafen_tv_album).performClick();
        // the selector's preview of a long image shows the long-image view in place of the plain one
        ImageView plain = new ImageView(info);
        // The plain view is sized and hidden, as the selector has it when it shows the long-image
        // view.
        plain.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
        plain.setVisibility(View.GONE);
        SubsamplingScaleImageView longView = new SubsamplingScaleImageView(info);
        // Records the loading callbacks in order: one show and one hide are expected.
        List<String> loading = new ArrayList<>();
        PictureSelectionConfig.imageEngine.loadImage(info, picture.getAbsolutePath(), plain, longView, new OnImageCompleteCallback() {
            @Override
            public void onShowLoading() {
                loading.add("show");
            }

            @Override
            public void onHideLoading() {
                loading.add("hide");
            }
        });
        MainLooper.idleUntil(longView::hasImage);
        assertEquals("[show, hide]", loading.toString());
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        // Delivers the file as the user's pick; the listener then uploads it and stores the avatar
        // id on the user.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        MainLooper.idleUntil(() -> UserManager.getInstance().getUser().getAvatarId() != null
                && UserManager.getInstance().getUser().getAvatarId().matches("[0-9a-f]{32}"));
    }

    @Test
    public void aTrimmedNicknameIsSavedAndShownBackAndAnEmptyOneIsRefused() {
        info.findViewById(R.id.rl_nickname).performClick();
        // The nickname row starts the editor for a result, and the editor is built from that
        // intent.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        EditNickNameActivity editor = Robolectric.buildActivity(EditNickNameActivity.class, edit).setup().get();
        TextView field = editor.findViewById(R.id.mEtNickName);
        // The editor opens filled with the current nickname.
        assertEquals("舞友7001", field.getText().toString());
        // Spaces only count as empty: a toast appears and the editor stays open.
        field.setText("   ");
        editor.findViewById(R.id.brisafen_tb_right_text).performClick();
        assertEquals(editor.getString(R.string.modify_nickname_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // The padded input is saved trimmed, so the editor finishes with RESULT_OK and the name
        // reads without the spaces.
        field.setText("  广场舞王  ");
        editor.findViewById(R.id.brisafen_tb_right_text).performClick();
        MainLooper.idleUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Robolectric does not deliver results on its own, so the result is passed back to the
        // info screen to make it refresh.
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, null);
        MainLooper.idleUntil(() -> text(R.id.tv_nickname).equals("广场舞王"));
        assertEquals("广场舞王", UserManager.getInstance().getUser().getNickname());
    }
}
