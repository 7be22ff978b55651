/*
 * Presenter for the sport tab that fetches records for the current range from the sport repository
 * and passes them to the view. It remembers the range (7 or 30 days) so that EventBus events for a
 * finished session or a successful login reload the same range. It is registered with EventBus
 * from onCreate until onDestroy.
 */
package com.pelmebex.dance.sport.tab;

import com.pelmebex.dance.model.sport.SportDataSource;
import com.pelmebex.dance.model.sport.SportRepository;
import com.pelmebex.dance.model.sport.bean.SportRecordBean;
import com.pelmebex.dance.sport.SportEndEvent;
import com.pelmebex.dance.support.event.LoginSuccessEvent;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportPresenter extends AbstractBasePresenter<SportContract.View> implements SportContract.Presenter {

    private SportDataSource mSportDataSource;
    /**
     * Days currently requested; starts at 7 and is changed only by loadWeekSportData and
     * loadMonthSportData.
     */
    private int mCurrentShowDays;

    public SportPresenter() {
        mSportDataSource = SportRepository.getInstance();
        mCurrentShowDays = 7;
    }

    @Override
    public void onCreate(SportContract.View view) {
        super.onCreate(view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both handlers run on the main thread and reload whichever range is current, e.g. 30 days if
     * the month tab was the last one chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportEnd(SportEndEvent event) {
        loadSportData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccessEvent event) {
        loadSportData();
    }

    /**
     * 加载30天运动数据
     */
    @Override
    public void loadMonthSportData() {
        mCurrentShowDays = 30;
        loadSportData();
    }

    /**
     * 加载7天运动数据
     */
    @Override
    public void loadWeekSportData() {
        mCurrentShowDays = 7;
        loadSportData();
    }

    private void loadSportData() {
        // Each call starts a new request; an earlier one still in flight is not cancelled here,
        // but its answer is dropped once another range has been selected.
        int days = mCurrentShowDays;
        mSportDataSource.getSportRecord(days)
                .subscribe(new RxObserver<List<SportRecordBean>>() {
                    @Override
                    protected void onSuccess(List<SportRecordBean> sportRecordBeans) {
                        // Example: a 7-day request is pending when the month tab sets 30; its
                        // result arrives with days 7 and is ignored. Errors are shown regardless
                        // of range.
                        if (days == mCurrentShowDays) {
                            mView.showRecordData(sportRecordBeans);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        mView.showMessage(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is added to mRxManager from the base presenter.
                        mRxManager.add(d);
                    }
                });
    }
}
