/*
 * Logs a test phone in, writes a small JPEG-header file to the activity's cache and drives
 * ImageUploadHelper.aliYunUpload until its listener reports a result. It then checks that the
 * returned id is 32 lowercase hex characters and that the bytes stored under that id at the OSS
 * endpoint equal the file. The user is reset at the end so later tests start logged out.
 */
package com.brisafen.support.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelmebex.dance.Answer;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.support.manager.UserManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An avatar upload through ImageUploadHelper: the session BaseApplication hands it fetches the credentials, the SDK PUTs the picture. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadHelperTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void avatarUpload() throws Exception {
        Answer.login("13800000601");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File pic = new File(activity.getCacheDir(), "avatar.jpg");
        Files.write(pic.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 9, 9});
        ImageUploadHelper helper = new ImageUploadHelper(activity);
        // Single-element arrays let the anonymous listener hand results to the lambda and the
        // asserts, since captured locals must be effectively final.
        String[] result = new String[1];
        boolean[] started = new boolean[1];
        helper.setUploadListener(new ImageUploadHelper.UploadListener() {
            @Override
            public void onStart(Object upload) {
                started[0] = true;
            }

            @Override
            public void onSuccess(boolean success, ImageUploadHelper.Upload upload, String imageId) {
                result[0] = imageId;
            }

            @Override
            public void onFailed(ImageUploadHelper.Upload upload, String message) {
                result[0] = "failed: " + message;
            }
        });
        ImageUploadHelper.Upload<String> upload = new ImageUploadHelper.Upload<>("avatar", pic.getPath());
        // until the credentials have come the helper drops the upload (and asks for them again), as the app's callers know
        MainLooper.idleUntil(() -> {
            // Resubmits on each pass only until onStart has been called, so an upload that has
            // started is not sent a second time.
            if (!started[0]) {
                helper.aliYunUpload(upload);
            }
            return result[0] != null;
        });
        // Passing the result as the message shows it when the match fails, including the failure
        // text if onFailed ran.
        assertTrue(result[0], result[0].matches("[0-9a-f]{32}"));
        // The object key is bible/images/ plus the returned id plus .jpg, in the bucket named in
        // this URL.
        try (InputStream in = new URL(System.getProperty("oss.endpoint") + "/example-bucket/bible/images/" + result[0] + ".jpg").openStream()) {
            assertArrayEquals(Files.readAllBytes(pic.toPath()), in.readAllBytes());
        }
        UserManager.getInstance().resetUser();
    }
}
