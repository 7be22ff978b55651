/*
 * Pairs a view that shows whether a video is liked with a presenter that checks and toggles that
 * state.
 */
package com.pelmebex.dance.fullscreenvideo.detail.item;

import com.brisafen.support.mvp.BaseView;

public interface FullScreenVideoItemContract {
    interface Presenter {
        void checkCollectState();

        void collectVideo();
    }

    interface View extends BaseView {

        void updateCollectView(Boolean isCollected);
    }
}
