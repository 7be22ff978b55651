/*
 * Drives NewsRepository's calls and checks each result through Answer.on, which wraps the observer
 * callback so the test can read a value() or an error string. The detail helper returns the
 * two-part detail result, and recommended reads one article's counters from another article's
 * recommendation list. The counter checks read a count, make one write, then read again, so each
 * read must come after the write it checks. collectAndLike logs a user in first and resets the
 * user at its end.
 */
package com.pelmebex.dance.news.data.remote;

import static com.pelmebex.dance.Answer.on;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.TwoTuple;
import com.pelmebex.dance.Answer;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.news.data.bean.ArticleStatusBean;
import com.pelmebex.dance.news.data.bean.NewsDetailBean;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.pelmebex.dance.support.manager.UserManager;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An article's detail page calls through NewsRepository: detail and recommendations, watch record, collect and like. */
@RunWith(RobolectricTestRunner.class)
public class NewsRepositoryTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, before the repository below sends any request.
        TestServer.start();
    }

    private final NewsRepository repo = new NewsRepository();

    /**
     * Returns the pair from getNewsDetailAllInfo: tupleA holds the article's detail blocks and
     * tupleB its recommended list.
     */
    private TwoTuple<List<NewsDetailBean>, List<NewsListBean>> detail(String id, String category) {
        return on((RxObserver<TwoTuple<List<NewsDetailBean>, List<NewsListBean>>> o) -> repo.getNewsDetailAllInfo(id, category, o)).value();
    }

    /**
     * Reads an article's current counters by fetching another article's detail with an empty
     * category and picking the article by id from its recommendations; get() throws
     * NoSuchElementException if that article is not recommended there.
     */
    private NewsListBean recommended(String id, String from) {
        return detail(from, "").tupleB.stream().filter(n -> n.getId().equals(id)).findFirst().get();
    }

    @Test
    public void detailAndRecommendations() {
        TwoTuple<List<NewsDetailBean>, List<NewsListBean>> t = detail("3003", "301");
        // The first detail block is the centre title with item type 5, and at least one type 3
        // block's content starts with http.
        assertEquals("centertitle", t.tupleA.get(0).getType());
        assertEquals(5, t.tupleA.get(0).getItemType());
        assertTrue(t.tupleA.stream().anyMatch(d -> d.getItemType() == 3 && d.getContent().startsWith("http")));
        NewsListBean r = t.tupleB.get(0);
        assertEquals("301", r.getCategory_id());
        assertFalse(r.getTitle().isEmpty());
        assertTrue(r.getCreatetime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(t.tupleB.stream().anyMatch(n -> n.getItemType() == 4));

        // The watch count is read before and after the upload: one watch record for 3001 must
        // raise it by exactly one, e.g. 12 becomes 13.
        int watched = recommended("3001", "3002").getWatchNum();
        assertNull(on((RxObserver<EmptyBean> o) -> repo.uploadWatchRecord("3001", "1", o)).error);
        assertEquals(watched + 1, recommended("3001", "3002").getWatchNum());

        // An unknown id fails with the message text in error rather than returning an empty list.
        Answer<List<NewsDetailBean>> missing = on((RxObserver<List<NewsDetailBean>> o) -> repo.loadNewsDetail("9999", "301", o));
        assertEquals("文章不存在", missing.error);
    }

    @Test
    public void collectAndLike() {
        // Collecting and liking run as this logged-in user, and the user is reset at the end of
        // the test.
        Answer.login("13800000301");
        int likes = recommended("3004", "3005").getLikeNum();
        assertNull(on((RxObserver<EmptyBean> o) -> repo.collectNews("3004", o)).error);
        assertNull(on((RxObserver<EmptyBean> o) -> repo.likeNews("3004", "1", o)).error);
        ArticleStatusBean status = on((RxObserver<ArticleStatusBean> o) -> repo.getNewsCollectState("3004", o)).value();
        assertTrue(status.isCollected() && status.isLike());
        // A like adds one to the count seen in the recommendations; the dislike below must bring
        // it back to the starting value.
        assertEquals(likes + 1, recommended("3004", "3005").getLikeNum());

        assertNull(on((RxObserver<EmptyBean> o) -> repo.disCollectNews("3004", o)).error);
        assertNull(on((RxObserver<EmptyBean> o) -> repo.dislikeNews("3004", o)).error);
        status = on((RxObserver<ArticleStatusBean> o) -> repo.getNewsCollectState("3004", o)).value();
        assertFalse(status.isCollected() || status.isLike());
        assertEquals(likes, recommended("3004", "3005").getLikeNum());
        UserManager.getInstance().resetUser();
    }
}
