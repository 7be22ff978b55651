/*
 * Runs CollectionNewsPresenter against a hand-written implementation of the contract's view. The
 * test logs in, collects article 3005 on the server, and then refreshes, likes and uncollects
 * through the presenter. The view keeps the loaded list and counts load and like callbacks, and
 * the test waits on those counters through the main looper. Any message the presenter shows fails
 * the test.
 */
package com.pelmebex.dance.collect.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmebex.dance.Answer;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.news.data.bean.ArticleStatusBean;
import com.pelmebex.dance.news.data.bean.CollectNewsBean;
import com.pelmebex.dance.news.data.factory.NewsRepositoryFactory;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The collected news list (its screen is missing; the presenter runs against the contract's view). */
@RunWith(RobolectricTestRunner.class)
public class CollectionNewsPresenterTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** The view side of the contract, as the list screen would keep it. */
    private static class ListView implements CollectNewsContract.View {
        /**
         * The presenter reads this list back through getCollectData(). Load type 0 refills it from
         * scratch; any other type appends to it.
         */
        final List<CollectNewsBean> data = new ArrayList<>();
        /**
         * Counts finished loads, whether they succeed or fail, so a wait on this count ends either
         * way; a failure then shows up in the data assertions.
         */
        int loads;
        int likes;

        public List<CollectNewsBean> getCollectData() {
            return data;
        }

        public String getArticleType() {
            return "0";
        }

        public void onLoadCollectionNewsSuccess(int loadType, List<CollectNewsBean> list) {
            if (loadType == 0) {
                data.clear();
            }
            data.addAll(list);
            loads++;
        }

        public void onLoadCollectionNewsFailed(int loadType) {
            loads++;
        }

        public void likeOrDisLikeSuccess(int position) {
            likes++;
        }

        public void notifyItemRemoved(int index) {
        }

        public void showMessage(String message) {
            // Turns any message shown by the presenter into an immediate test failure.
            throw new AssertionError(message);
        }

        public void showLoadingView() {
        }

        public void dismissLoadingView() {
        }
    }

    @Test
    public void collectedArticlesListLikeAndUncollect() {
        Answer.login("13800000040");
        // Collects article 3005 for the logged-in user directly through the remote repository, so
        // the refresh below returns exactly one row.
        Answer.on((RxObserver<EmptyBean> o) -> NewsRepositoryFactory.getRemoteInstance().collectNews("3005", o)).value();
        ListView view = new ListView();
        CollectionNewsPresenter presenter = new CollectionNewsPresenter();
        presenter.onCreate(view);
        presenter.onRefresh();
        // onRefresh loads asynchronously; the first finished load is this refresh.
        MainLooper.idleUntil(() -> view.loads == 1);
        assertEquals(1, view.data.size());
        CollectNewsBean bean = view.data.get(0);
        assertEquals("3005", bean.getArticle_id());
        assertEquals("每天跳舞半小时，身体有哪些变化", bean.getArticlePo().getTitle());

        presenter.requestLikeOrDisLikeVideoNews(bean);
        MainLooper.idleUntil(() -> view.likes == 1);
        // A successful like updates the bean in place, so the same object now reports a like.
        assertTrue(bean.getArticlePo().isLike());

        presenter.disCollectNews(bean);
        // Uncollecting triggers a reload, which is the second load, and that reload comes back
        // empty.
        MainLooper.idleUntil(() -> view.loads == 2);
        assertTrue(view.data.isEmpty());
        // Reads the server state afterwards: the collection is gone, but the earlier like is kept.
        ArticleStatusBean status = Answer.on((RxObserver<ArticleStatusBean> o) -> NewsRepositoryFactory.getRemoteInstance().getNewsCollectState("3005", o)).value();
        assertFalse(status.isCollected());
        assertTrue(status.isLike());
        presenter.onDestroy();
    }
}
