package com.brisafen.support.net.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.brisafen.base.BaseApplication;
import com.brisafen.support.net.oss.bean.UploadProgressBean;
import com.pelmebex.dance.Answer;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.support.manager.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Uploads of works through OssRepository: credentials fetched at login, then the aliyun SDK's PUTs reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OssRepositoryTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** What the stand-in holds under a bucket's object name. */
    static byte[] stored(String bucket, String name) throws IOException {
        try (InputStream in = new URL(System.getProperty("oss.endpoint") + "/" + bucket + "/" + name).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void coverAndVideo() throws IOException {
        Answer.login("13800000501");
        OssRepository repo = OssRepository.getInstance();
        // an empty path uploads nothing, so this answers as soon as the credentials have built the client
        MainLooper.idleUntil(() -> repo.uploadImages(Collections.singletonList("")).onErrorReturnItem(Collections.emptyList())
                .blockingGet().size() == 1);

        // a picked content URI that no provider answers fails through the streams instead of throwing
        repo.uploadImages(Collections.singletonList("content://media/external/images/media/9")).test().assertErrorMessage("文件不存在");
        repo.uploadVideo("content://media/external/video/media/9").test().assertErrorMessage("文件不存在");

        File cover = new File(BaseApplication.getAppContext().getCacheDir(), "cover.jpg");
        Files.write(cover.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 7, 7, 7});
        List<String> keys = repo.uploadImages(Collections.singletonList(cover.getPath())).blockingGet();
        assertArrayEquals(Files.readAllBytes(cover.toPath()), stored("njliotu", OssDirectory.IMAGE_DIRECTORY + keys.get(0) + ".jpg"));

        File video = new File(BaseApplication.getAppContext().getCacheDir(), "dance.mp4");
        Files.write(video.toPath(), new byte[4096]);
        UploadProgressBean last = repo.uploadVideo(video.getPath()).blockingLast();
        assertEquals(4096, last.getTotalSize());
        assertEquals(4096, stored("njliotu", OssDirectory.VIDEO_DIRECTORY + last.getObjectKey() + ".mp4").length);
        UserManager.getInstance().resetUser();
    }
}
