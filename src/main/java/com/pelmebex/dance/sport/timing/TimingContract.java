/*
 * Pairs the view callback for a saved record's seconds and day count with the presenter call that
 * saves elapsed seconds.
 */
package com.pelmebex.dance.sport.timing;

import com.brisafen.support.mvp.BaseView;

public interface TimingContract {

    interface View extends BaseView {
        void showRecordSuccess(long second, int day);
    }

    interface Presenter {
        void writeRecord(long second);
    }
}
