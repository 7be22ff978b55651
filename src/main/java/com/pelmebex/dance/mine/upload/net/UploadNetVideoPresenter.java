/*
 * Checks login and the three text fields, then uploads the cover image to object storage and
 * registers the video with the returned URL. If the user is not logged in it returns silently; an
 * empty field shows a message instead. The chain runs from the image upload to the first URL, then
 * to the user repository upload; on success it posts UpdateUserInfoEvent and notifies the view.
 * The loading view is shown on subscribe and dismissed on success or error.
 */
package com.pelmebex.dance.mine.upload.net;

import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.data.template.IUserRepository;
import com.pelmebex.dance.support.event.UpdateUserInfoEvent;
import com.pelmebex.dance.support.manager.UserManager;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.net.oss.OssRepository;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：上传网络视频
 * ────────────────────────────────────────────────────────────────────
 */
public class UploadNetVideoPresenter extends AbstractBasePresenter<UploadNetVideoContract.View> implements UploadNetVideoContract.Presenter{
    private OssRepository mOssRepository = OssRepository.getInstance();
    private IUserRepository mUserRepository = UserRepositoryFactory.newInstance();
    private UserManager mUserManager = UserManager.getInstance();
    @Override
    public void uploadVideo(final String coverPath, final String title, final String desc, String link) {
        // Not logged in: returns with no message and no loading view.
        if (!mUserManager.isLogin()) {
            return;
        }
        if (EmptyUtils.isEmpty(title)) {
            mView.showMessage("标题不能为空");
            return;
        }
        if (EmptyUtils.isEmpty(desc)) {
            mView.showMessage("描述不能为空");
            return;
        }
        if (EmptyUtils.isEmpty(link)) {
            mView.showMessage("链接不能为空");
            return;
        }
        // The cover is uploaded as a one-item list; observeOn moves delivery to the main thread
        // before flatMap, and the lambda takes only the first URL, the one for that single path.
        mOssRepository.uploadImages(Collections.singletonList(coverPath)).observeOn(AndroidSchedulers.mainThread())
                .flatMapObservable(coverUrls -> {
                    String cover = coverUrls.get(0);
                    return mUserRepository.uploadVideo(cover, link, title, desc);
                }).subscribe(new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                // The event is posted before the view is told of success.
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                mView.uploadVideoSuccess(title, coverPath);
                mView.dismissLoadingView();
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
                mView.dismissLoadingView();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Loading shows when the chain starts; onSuccess and onError both dismiss it.
                mView.showLoadingView();
            }
        });
    }
}
