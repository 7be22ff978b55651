/*
 * Pairs the list screen with its presenter: the presenter offers a fresh load and a next-page
 * load, and the view is told to replace its rows, append rows, or stop its loading indicators
 * after a failure.
 */
package com.pelmebex.dance.fullscreenvideo.list;

import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface FullScreenVideoListContract {
    interface View extends BaseView {

        void showVideoList(List<FullScreenVideoWithAdBean> list);

        void refreshVideoFailed();

        void showMoreVideoList(List<FullScreenVideoWithAdBean> list);
    }

    interface Presenter {
        void loadVideoList();

        void loadMoreVideoList();
    }
}
