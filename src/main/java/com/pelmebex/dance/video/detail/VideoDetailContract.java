/*
 * Defines the calls between the video detail screen and its presenter. The presenter fetches the
 * detail, recommendations, collect state and ad status, and pushes each result back through the
 * view's callbacks.
 */
package com.pelmebex.dance.video.detail;

import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.video.list.VideoWithAdBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface VideoDetailContract {

    public interface Presenter {
        void checkCollectState(boolean isSdkSource);

        void clickCollect(boolean isSdkSource);

        void getAnHuAdOpenStatus();

        void getRecommendTeachVideoList();

        void getRecommendVideoList();

        void getVideoDetail(String source);

        void loadMoreRecommendVideoList();

        void removeAllAd();

        void uploadWatchRecord(String source);
    }

    public interface View extends BaseView {
        /**
         * In the presenter shown, this is called when a recommendation page comes back empty, and
         * when the teach list request fails.
         */
        void noMoreRecommendVideo();

        void showMoreRecommendVideoList(List<VideoWithAdBean> videoBeanList);

        void showRecommendVideo(List<VideoWithAdBean> videoList);

        void showVideoDetail(VideoBean data);

        void startAnhuTimer(int time);

        void updateCollectView(boolean isCollected);
    }
}
