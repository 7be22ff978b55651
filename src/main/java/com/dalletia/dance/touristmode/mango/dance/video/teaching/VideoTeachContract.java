/*
 * Pairs the teaching-list presenter, which fetches one page of videos by page number, with the
 * view that shows the fetched rows or reacts to a failed fetch.
 */
package com.dalletia.dance.touristmode.mango.dance.video.teaching;

import com.dalletia.dance.touristmode.mango.dance.video.list.VideoWithAdBean;
import com.dalletia.dance.touristmode.brisafen.support.mvp.BaseView;

import java.util.List;

public interface VideoTeachContract {

    interface Presenter {

        void getVideoList(int pageNo);
    }

    interface View extends BaseView {

        void showVideoList(List<VideoWithAdBean> videoWithAdBeanList);

        void refreshVideoFailed();
    }

}
