/*
 * History screen contract; neither the view nor the presenter adds any methods.
 */
package com.pelmebex.dance.mine.history;

import com.brisafen.support.mvp.BaseView;

public interface HistoryContract {

    interface View extends BaseView {

    }

    interface Presenter {

    }

}
