/*
 * Pairs the presenter actions for refreshing, paging and un-collecting saved videos with the view
 * callbacks that report each outcome.
 */
package com.pelmebex.dance.collect.video;

import com.pelmebex.dance.model.video.bean.VideoBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface VideoCollectionContract {
    interface Presenter {

        void getCollectedVideoList();

        void loadMoreCollectedVideoList();

        void cancelCollect(VideoBean data);
    }

    interface View extends BaseView {

        void showCollectList(List<VideoBean> list);

        void showMoreCollectList(List<VideoBean> list);

        void refreshCollectListFailed();

        void loadMoreCollectListFailed();

        void noMoreCollectList();

        /**
         * Called after an un-collect succeeds; the fragment reloads and leaves edit mode.
         */
        void cancelSuc();
    }
}
