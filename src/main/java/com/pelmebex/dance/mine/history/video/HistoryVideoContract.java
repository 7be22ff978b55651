/*
 * Declares the two sides of the video history screen: the presenter loads the first page, appends
 * later pages and clears the history, and the view receives the list, the paging outcome, failures
 * and the confirmation that history was cleared.
 */
package com.pelmebex.dance.mine.history.video;

import com.pelmebex.dance.model.video.bean.VideoBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * 历史记录
 */

public interface HistoryVideoContract {

    interface Presenter {

        void getHistoryList();

        void getMoreHistoryList();

        void clearHistoryList();
    }

    interface View extends BaseView {

        void showHistoryList(List<VideoBean> list);

        void showMoreHistory();

        void jumpToContentDetail(VideoBean bean);

        void clickClearHistory();

        void getHistoryFailed(String message);

        void getMoreHistoryFailed(String message);

        void clickClearHistorySuccess();

        void showNoMoreHistory();
    }

}
