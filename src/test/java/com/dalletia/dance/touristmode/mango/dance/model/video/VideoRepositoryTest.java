/*
 * Reads the first course page from VideoRepository and uploads a small JPEG as the first course's
 * cover. It then checks that a fresh page fetch returns the cover URL that the upload answered
 * with.
 */
package com.dalletia.dance.touristmode.mango.dance.model.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalletia.dance.touristmode.mango.dance.model.video.bean.TeachVideoBean;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.TestServer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tourist module's own client (service.example) through its VideoRepository: the course list and a frame as cover. */
@RunWith(RobolectricTestRunner.class)
public class VideoRepositoryTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Subscribes with one list for both values and errors, so a failing call yields its Throwable
     * and the unchecked cast fails only where the caller uses it as T. It returns the first
     * emission once running the main looper has produced one.
     */
    private static <T> T get(Observable<T> o) {
        List<Object> out = new ArrayList<>();
        o.subscribe(out::add, out::add);
        MainLooper.idleUntil(() -> !out.isEmpty());
        return (T) out.get(0);
    }

    @Test
    public void courseAndCover() {
        VideoRepository repo = VideoRepository.getInstance();
        List<TeachVideoBean> page = get(repo.getTeachVideoList(1, 20));
        assertEquals(20, page.size());
        TeachVideoBean t = page.get(0);
        assertTrue(t.getMovieUrl().startsWith("http") && t.getTeachUrl().startsWith("http") && t.getVideoCoverUrl().startsWith("http"));
        RequestBody jpeg = RequestBody.create(MediaType.get("image/jpeg"), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2});
        // postImg takes an int id while the bean holds the id as a string, hence the parse.
        String cover = get(repo.postImg(Integer.parseInt(t.getId()), MultipartBody.Part.createFormData("picFile", "1.jpg", jpeg)));
        assertEquals(cover, get(repo.getTeachVideoList(1, 20)).get(0).getVideoCoverUrl());
    }
}
