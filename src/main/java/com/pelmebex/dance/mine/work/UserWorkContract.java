/*
 * The presenter fetches a first or next page of works; the view gets the list, an end-of-list
 * signal on load-more, or a failure callback.
 */
package com.pelmebex.dance.mine.work;

import com.pelmebex.dance.mine.data.bean.WorkBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface UserWorkContract {

    interface View extends BaseView {

        void showWorkList(List<WorkBean> workList);

        void showMoreWorkList(boolean isAll);

        void loadListFailed();

        void loadMoreListFailed(String msg);

    }

    interface Presenter {

        void fetchUserWork();

        void fetchMoreWork();

    }
}
