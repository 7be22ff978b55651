/*
 * Presenter for the history screen; it adds nothing to the base presenter.
 */
package com.pelmebex.dance.mine.history;

import com.brisafen.support.mvp.AbstractBasePresenter;

public class HistoryPresenter extends AbstractBasePresenter<HistoryContract.View> implements HistoryContract.Presenter {
}
