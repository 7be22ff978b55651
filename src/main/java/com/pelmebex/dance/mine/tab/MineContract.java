/*
 * Profile tab contract: the presenter checks in and loads user info, and the view receives
 * check-in success, the user info or the not-logged-in state.
 */
package com.pelmebex.dance.mine.tab;

import com.pelmebex.dance.mine.data.bean.MoreUserInfo;
import com.brisafen.support.mvp.BaseView;

/**
 * 个人中心页面
 */

public interface MineContract {
    interface Presenter{
        void checkIn();
        void requestUserInfo();
    }

    interface View extends BaseView{
        void checkInSuccess();
        void showUserInfo(MoreUserInfo info);
        void showNotLoginView();
    }
}
