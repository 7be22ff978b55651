/*
 * Saves elapsed seconds through the repository singleton and reports the outcome to the attached
 * view. On success it passes the original seconds plus the day count from the response to
 * showRecordSuccess. On error it shows the message. The subscription is handed to mRxManager.
 */
package com.pelmebex.dance.sport.timing;

import com.pelmebex.dance.model.sport.SportDataSource;
import com.pelmebex.dance.model.sport.SportRepository;
import com.pelmebex.dance.model.sport.bean.SportRecordSuccessBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

public class TimingPresenter extends AbstractBasePresenter<TimingContract.View>
        implements TimingContract.Presenter{

    private SportDataSource mSportDataSource;

    public TimingPresenter() {
        mSportDataSource = SportRepository.getInstance();
    }

    @Override
    public void writeRecord(final long second) {
        mSportDataSource.writeSportRecord(second).subscribe(new RxObserver<SportRecordSuccessBean>() {
            @Override
            protected void onSuccess(SportRecordSuccessBean sportRecordSuccessBean) {
                // Uses the seconds captured when writeRecord was called, not a value from the
                // response. The activity resets the binder right after this call, so the count
                // cannot be read back from it.
                mView.showRecordSuccess(second, sportRecordSuccessBean.getDay());
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is given to mRxManager, which holds it alongside the presenter's
                // other subscriptions.
                mRxManager.add(d);
            }
        });
    }
}
