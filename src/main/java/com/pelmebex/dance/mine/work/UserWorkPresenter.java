/*
 * Loads works from IUserRepository page by page, using the id of the last item received as the
 * cursor for the next request. fetchUserWork asks with a null cursor and replaces the held list;
 * fetchMoreWork asks with lastId, appends to that same list, then tells the view whether more
 * came. Both register their subscriptions with mRxManager and report errors through the view's
 * failure method and showMessage.
 */
package com.pelmebex.dance.mine.work;

import com.pelmebex.dance.mine.data.bean.WorkBean;
import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.data.template.IUserRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class UserWorkPresenter extends AbstractBasePresenter<UserWorkContract.View> implements UserWorkContract.Presenter {

    private IUserRepository mUserRepository = UserRepositoryFactory.newInstance();
    /**
     * The list handed to the view by showWorkList; load-more appends here rather than sending a
     * new list.
     */
    private List<WorkBean> mWorkList;
    /**
     * Cursor for load-more: the id of the last item of the newest non-empty page, or null after a
     * refresh with no items.
     */
    private String lastId;

    @Override
    public void fetchUserWork() {
        mUserRepository.getWorkList(null).subscribe(new RxObserver<List<WorkBean>>() {
            @Override
            protected void onSuccess(List<WorkBean> workBeans) {
                // A new list on every refresh. If the first page is empty, lastId is null; a
                // failed refresh keeps the shown list and its lastId, so load-more goes on from it.
                lastId = null;
                mWorkList = new ArrayList<>();
                mWorkList.addAll(workBeans);
                mView.showWorkList(mWorkList);
                if (EmptyUtils.isNotEmpty(mWorkList)) {
                    lastId = workBeans.get(workBeans.size() - 1).getId();
                }
            }

            @Override
            public void onError(String msg) {
                mView.loadListFailed();
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void fetchMoreWork() {
        mUserRepository.getWorkList(lastId).subscribe(new RxObserver<List<WorkBean>>() {
            @Override
            protected void onSuccess(List<WorkBean> workBeans) {
                // With no successful fetchUserWork yet, this first page starts the shown list.
                if (mWorkList == null) {
                    mWorkList = new ArrayList<>();
                    mView.showWorkList(mWorkList);
                }
                // Example: a first page whose last item has id X sets lastId to X, so the next
                // request asks for works after X; an empty reply keeps lastId at X and reports
                // isAll true.
                if (EmptyUtils.isNotEmpty(workBeans)) {
                    mWorkList.addAll(workBeans);
                    lastId = workBeans.get(workBeans.size() - 1).getId();
                    mView.showMoreWorkList(false);
                } else {
                    mView.showMoreWorkList(true);
                }
            }

            @Override
            public void onError(String msg) {
                mView.loadMoreListFailed(msg);
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }
}
