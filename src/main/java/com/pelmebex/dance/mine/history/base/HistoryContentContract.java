/*
 * Declares the two sides of the browse-history screen. The presenter fetches or clears records,
 * and the view renders them, opens one record, or asks for clearing.
 */
package com.pelmebex.dance.mine.history.base;

import com.pelmebex.dance.news.data.bean.BrowseRecordBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface HistoryContentContract {
    interface View extends BaseView {
        void showHistoryList(List<BrowseRecordBean> list);

        void showMoreHistory();

        void jumpToContentDetail(BrowseRecordBean model);

        void clickClearHistory();
    }

    interface Presenter {
        void fetchHistoryList(boolean requestMore);

        void clearHistory();
    }
}
