/*
 * Sends a nickname change through the user repository and reports the outcome to the view. On
 * success the view gets the name that was sent, and on error it shows the message.
 */
package com.pelmebex.dance.mine.editnickname;

import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.data.template.IUserRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

public class EditNickNamePresenter extends AbstractBasePresenter<EditNickNameContract.View> implements EditNickNameContract.Presenter {

    /**
     * Created once per presenter from the factory.
     */
    private IUserRepository mUserRepository = UserRepositoryFactory.newInstance();

    @Override
    public void modifyNickName(final String nickName) {
        mUserRepository.modifyNickName(nickName, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                // EmptyBean carries no data, so the captured name that was sent is passed on.
                mView.modifyNickNameSuccess(nickName);
            }

            @Override
            public void onError(String errorMessage) {
                mView.showMessage(errorMessage);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the presenter's mRxManager so it is tracked there.
                mRxManager.add(d);
            }
        });
    }
}
