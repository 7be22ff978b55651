/*
 * Pairs the nickname screen, which is told of success, with its presenter, which submits the
 * change.
 */
package com.pelmebex.dance.mine.editnickname;

import com.brisafen.support.mvp.BaseView;

public interface EditNickNameContract {

    interface View extends BaseView {

        void modifyNickNameSuccess(String nickName);
    }

    interface Presenter {

        void modifyNickName(String nickName);
    }

}
