/*
 * Calls VideoRepository's endpoints against the test server and checks the parsed beans: channels
 * and feeds, teaching lists, full-screen paging, watch history, cover upload and collections. Each
 * test builds its own repository. Only collections logs in, and it logs out at the end. Failing
 * calls are wrapped with Answer.of so that their error text can be compared.
 */
package com.pelmebex.dance.model.video;

import static com.pelmebex.dance.Answer.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.dance.Answer;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.model.video.bean.ChannelBean;
import com.pelmebex.dance.model.video.bean.FullScreenVideoBean;
import com.pelmebex.dance.model.video.bean.TeachVideoBean;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.support.manager.UserManager;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video endpoints through the app's VideoRepository against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoRepositoryTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void channelsFeedAndDetails() {
        VideoRepository repo = new VideoRepository();
        List<ChannelBean> channels = get(repo.getChannelListV3());
        assertEquals("推荐", channels.get(0).getName());
        assertTrue(channels.get(0).isHaoTuChannel());
        // The first channel has isHaoTuChannel() true and at least one other has it false;
        // fullScreenPagesAndCursor takes its category from such a channel.
        assertTrue(channels.stream().anyMatch(c -> !c.isHaoTuChannel()));

        // the feed goes on where this machine left it
        List<VideoBean> first = get(repo.getVideoList(channels.get(0).getId(), 1));
        // Called again with 0 after the call with 1, the list starts with a different first video.
        List<VideoBean> next = get(repo.getVideoList(channels.get(0).getId(), 0));
        assertNotEquals(first.get(0).getVideoId(), next.get(0).getVideoId());
        VideoBean v = first.get(0);
        assertEquals("自有", v.getSource());
        assertFalse(v.isSourceFromSdk());
        assertNotNull(v.getAuthor().getName());
        assertTrue(v.getH5Url().startsWith("http") && v.getTeachingUrl().startsWith("http") && v.getVideoCover().startsWith("http"));
        // parseInt throws NumberFormatException unless the id is numeric, and postImg below needs
        // it as an int.
        Integer.parseInt(v.getVideoId());

        List<VideoBean> more = get(repo.getRecommendVideoList(v.getVideoId(), 1));
        assertFalse(more.isEmpty());
        // Recommendations for a video never include that video itself.
        assertTrue(more.stream().noneMatch(x -> x.getVideoId().equals(v.getVideoId())));

        // a grabbed frame becomes the video's cover
        RequestBody jpeg = RequestBody.create(MediaType.get("image/jpeg"), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2});
        // The image goes up as the multipart field picFile, and the string returned is then read
        // back as the detail's cover.
        String cover = get(repo.postImg(Integer.parseInt(v.getVideoId()),
                MultipartBody.Part.createFormData("picFile", "1.jpg", jpeg)));
        VideoBean detail = get(repo.getVideoDetail(v.getVideoId()));
        assertEquals(cover, detail.getVideoCover());
        assertEquals(v.getTitle(), detail.getTitle());

        // An id the server does not know yields the server's own message, unlike the network
        // failure checked next.
        Answer<VideoBean> missing = Answer.of(repo.getVideoDetail("999999"));
        assertEquals("视频不存在", missing.error);
        // a path the stand-in does not serve (HTTP 404): RxObserver turns it into the network message
        assertEquals("网络连接失败，请稍后重试", Answer.of(repo.getChannelList()).error);
    }

    @Test
    public void teachingLists() {
        VideoRepository repo = new VideoRepository();
        List<TeachVideoBean> page1 = get(repo.getTeachVideoList(1, 4));
        List<TeachVideoBean> page2 = get(repo.getTeachVideoList(2, 4));
        assertEquals(4, page1.size());
        // Pages of 4 differ: page 2 starts with another id than page 1.
        assertNotEquals(page1.get(0).getId(), page2.get(0).getId());
        // A teaching video converted to a VideoBean keeps its URLs, author and non-zero like and
        // play counts.
        VideoBean own = page1.get(0).convertVideoBean();
        assertTrue(own.getH5Url().startsWith("http") && own.getTeachingUrl().startsWith("http"));
        assertNotNull(own.getAuthor().getName());
        assertNotNull(own.getAuthor().getAvatar());
        assertTrue(own.getLikeNum() > 0 && own.getPlayNum() > 0);

        VideoBean hot = get(repo.getHotRankVideoList()).get(0).convertVideoBean();
        assertNotNull(hot.getMovieTitle());
        assertNotNull(hot.getVideoCover());
        assertFalse(get(repo.getRecommendTeachVideoList(20, 1)).isEmpty());

        // Asked by id with an empty second argument, the detail matches the list's second entry.
        TeachVideoBean byId = get(repo.getVideoDetail(page1.get(1).getId(), ""));
        assertEquals(page1.get(1).getTitle(), byId.getTitle());

        // watch history: the local table, newest first, turned into details by the server
        repo.insertLocalVideoHistory(page1.get(0).getId(), "自有").blockingAwait();
        // The clock reading taken here lets the loop below spin until the next millisecond.
        long first = System.currentTimeMillis();
        while (System.currentTimeMillis() == first) {
            // rows are ordered by the millisecond they were written: the second one must come later
        }
        repo.insertLocalVideoHistory(page1.get(2).getId(), "自有").blockingAwait();
        List<TeachVideoBean> history = get(repo.getVideoHistoryList(1));
        // Newest first: the second insert leads, and the first insert comes back with its title
        // filled in by the server.
        assertEquals(page1.get(2).getId(), history.get(0).getId());
        assertEquals(page1.get(0).getTitle(), history.get(1).getTitle());
    }

    @Test
    public void fullScreenPagesAndCursor() {
        VideoRepository repo = new VideoRepository();
        // Full-screen lists use the id of a channel whose isHaoTuChannel() is false as their
        // category.
        String category = get(repo.getChannelListV3()).stream().filter(c -> !c.isHaoTuChannel()).findFirst().get().getId();
        List<FullScreenVideoBean> page = get(repo.getFullScreenVideoList(category, 0));
        assertFalse(page.isEmpty());
        FullScreenVideoBean f = page.get(0);
        assertEquals(category, f.getCategoryId());
        assertTrue(f.getVideoUrl().startsWith("http") && f.getCoverId().startsWith("http"));
        assertNotNull(f.getAuthor());
        assertNotNull(f.getAuthorAvatar());
        assertTrue(f.getWatchCount() > 0);
        List<FullScreenVideoBean> next = get(repo.getNextFullScreenVideoList(category, f.getId()));
        // The next page asked for after the first item's id starts with the page's second item, so
        // the cursor is the last id seen, not a page number.
        assertEquals(page.get(1).getId(), next.get(0).getId());
    }

    @Test
    public void collections() {
        Answer.login("13800000101");
        VideoRepository repo = new VideoRepository();
        // Index 3 of a 20-item page, the fourth teaching video, is the one collected.
        TeachVideoBean t = get(repo.getTeachVideoList(1, 20)).get(3);
        assertFalse(get(repo.checkVideoIsCollected(t.getId(), 0, 1)));
        assertNull(Answer.done(repo.collectVideo(t.getId(), 0, 1)));
        assertTrue(get(repo.checkVideoIsCollected(t.getId(), 0, 1)));
        // After collecting, the teaching list reports collect status 1 for that video.
        assertEquals(1, get(repo.getTeachVideoList(1, 20)).get(3).getCollectStatus());
        VideoBean c = get(repo.getVideoCollectionList(0)).get(0);
        assertEquals(t.getId(), c.getVideoId());
        assertEquals(t.getTitle(), c.getTitle());
        assertNotNull(c.getPublishDate());
        assertNull(Answer.done(repo.unCollectVideo(t.getId(), 1)));
        assertFalse(get(repo.checkVideoIsCollected(t.getId(), 0, 1)));
        // After uncollecting, the collection list is empty, so this account holds no other
        // collection.
        assertTrue(get(repo.getVideoCollectionList(0)).isEmpty());
        UserManager.getInstance().resetUser();
    }
}
