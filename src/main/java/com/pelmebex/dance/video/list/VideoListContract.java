/*
 * Pairs the home video list screen with its presenter: the presenter's load and click methods
 * answer through the view's show, failure, navigation and collect-update callbacks.
 */
package com.pelmebex.dance.video.list;

import com.pelmebex.dance.model.video.bean.VideoBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface VideoListContract {
    interface View extends BaseView {
        void showVideoList(List<VideoHomeWithAdBean> items);

        /**
         * Receives the normal rows and a separate block bean holding the hot-rank videos, which
         * are loaded together.
         */
        void showVideoAndHotRankList(List<VideoHomeWithAdBean> items, VideoChoicenessAdBean videoChoicenessAdBean);

        void refreshVideoFailed();

        void showMoreVideoList(List<VideoHomeWithAdBean> items);

        void getMoreVideoFailed();

        void jump2VideoDetail(VideoBean bean);

        /**
         * position is the adapter row whose collect icon should change, and isCollected is that
         * row's new state.
         */
        void updateCollectView(boolean isCollected,int position);
    }

    interface Presenter {
        void getVideoList(String channelId, boolean isFirstTime);

        void getVideoChoicenessList(String channelId, boolean isFirstTime);

        void getMoreVideoList(String channelId);

        void clickVideo(VideoBean bean);

        void clickCollect(VideoHomeWithAdBean videoBean, int position);
    }
}
