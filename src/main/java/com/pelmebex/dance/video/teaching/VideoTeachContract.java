/*
 * Pairs the teaching video list screen with its presenter: paged loads answer through
 * showVideoList or refreshVideoFailed, and clicks answer through navigation or collect-state
 * updates.
 */
package com.pelmebex.dance.video.teaching;

import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.video.list.VideoWithAdBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface VideoTeachContract {
    interface View extends BaseView {
        void showVideoList(List<VideoWithAdBean> items);

        void refreshVideoFailed();

        void jump2VideoDetail(VideoBean bean);

        void updateCollectView(boolean isCollected,int position);
    }

    interface Presenter {
        void getVideoList(int page);

        void clickVideo(VideoBean bean);

        void clickCollect(VideoWithAdBean videoBean, int position);
    }
}
