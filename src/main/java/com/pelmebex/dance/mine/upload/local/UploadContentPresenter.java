/*
 * Uploads a cover image and then a video to storage through mOssRepository, then registers both
 * keys with the title and description through the user repository. Inputs are checked first, and a
 * Bitmap cover is written to a temporary PNG file before upload. The keys from both uploads sit in
 * one-element arrays until the server call made on completion. Progress, errors and success go to
 * the view, and each subscription is added to mRxManager.
 */
package com.pelmebex.dance.mine.upload.local;

import android.graphics.Bitmap;

import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.data.template.IUserRepository;
import com.pelmebex.dance.support.event.UpdateUserInfoEvent;
import com.pelmebex.dance.support.manager.UserManager;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.net.oss.OssRepository;
import com.brisafen.support.net.oss.UploadUtils;
import com.brisafen.support.net.oss.bean.UploadProgressBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.ToastUtil;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadContentPresenter extends AbstractBasePresenter<UploadContentContract.View> implements UploadContentContract.Presenter {

    private OssRepository mOssRepository;
    private IUserRepository mUserRepository;
    private UserManager mUserManager;

    public UploadContentPresenter() {
        mOssRepository = OssRepository.getInstance();
        mUserRepository = UserRepositoryFactory.newInstance();
        mUserManager = UserManager.getInstance();
    }

    @Override
    public void uploadVideo(String videoPath, Object cover, String title, String content) {
        // A logged-out user gets no message; the call simply returns.
        if (!mUserManager.isLogin()) {
            return;
        }
        if (EmptyUtils.isEmpty(title)) {
            mView.showMessage("标题不能为空");
            return;
        }
        if (EmptyUtils.isEmpty(content)) {
            mView.showMessage("描述不能为空");
            return;
        }
        // The one-element arrays let the lambda and anonymous observer store results that later
        // callbacks read, since captured locals must be effectively final.
        String[] cover2Upload = new String[1];
        String[] video2Upload = new String[1];
        Single<List<String>> singleCover;
        if (cover == null) {
            ToastUtil.show("请先上传封面图");
            return;
        } else if (cover instanceof String) {
            singleCover = mOssRepository.uploadImages(Collections.singletonList((String) cover));
        } else if (cover instanceof Bitmap) {
            try {
                // On IOException singleCover becomes null. Like an unknown cover type, that skips
                // the whole upload without any message.
                File file = File.createTempFile("video_cover", "png");
                UploadUtils.saveBitmapAsPng((Bitmap) cover, file);
                singleCover = mOssRepository.uploadImages(Collections.singletonList(file.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
                singleCover = null;
            }
        } else {
            singleCover = null;
        }
        if (singleCover != null) {
            // Chains the two uploads. Once the cover list arrives, its first entry is stored and
            // the video upload starts, so the video is never uploaded if the cover upload fails.
            singleCover.flatMapObservable((Function<List<String>, ObservableSource<UploadProgressBean>>) strings -> {
                cover2Upload[0] = strings.get(0);
                return mOssRepository.uploadVideo(videoPath);
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UploadProgressBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mRxManager.add(d);
                }

                @Override
                public void onNext(UploadProgressBean uploadProgressBean) {
                    // Fraction of bytes sent. For example, 5,242,880 of 10,485,760 gives 0.5; the
                    // 1.0f factor forces float division.
                    float percent = uploadProgressBean.getCurrentSize() * 1.0f / uploadProgressBean.getTotalSize();
                    mView.showUploadPercent(percent);
                    // The object key is taken only from the event reporting all bytes sent.
                    if (percent == 1.0f) {
                        video2Upload[0] = uploadProgressBean.getObjectKey();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.showMessage(e.getLocalizedMessage());
                    // An IllegalStateException also triggers requestAliyunAuth with the current
                    // session. This upload is not retried here, and the progress dialog is left as
                    // it is.
                    if (e instanceof IllegalStateException) {
                        mOssRepository.requestAliyunAuth(UserManager.getInstance().getSession());
                    }
                }

                @Override
                public void onComplete() {
                    // Runs once the video stream finishes, passing the cover and video keys held
                    // in the arrays to the server step.
                    uploadServer(cover2Upload[0], video2Upload[0], title, content);
                }
            });
        }
    }

    private void uploadServer(String cover, String video, String name, String content) {
        mUserRepository.uploadVideo(cover, video, name, content)
                .subscribe(new RxObserver<EmptyBean>() {
                    @Override
                    protected void onSuccess(EmptyBean emptyBean) {
                        // On success, UpdateUserInfoEvent is broadcast first. Then the progress
                        // dialog is closed, and the title, cover key and video key are passed to
                        // the view.
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        mView.hideProgressBar();

                        mView.uploadVideoSuccess(name, cover, video);

                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On failure the progress dialog is closed and the server's message is
                        // shown.
                        mView.hideProgressBar();
                        mView.showMessage(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }
                });
    }
}
