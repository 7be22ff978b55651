/*
 * Carries out the profile screen's requests: it loads user info and changes gender, address and
 * avatar through an IUserRepository. It then reports back to the view and mirrors each accepted
 * change into UserManager. Every repository call uses an RxObserver whose disposable goes into
 * mRxManager, with loading shown on subscribe and hidden on finish. An avatar takes three steps:
 * compressAndUploadImage compresses the file, ImageUploadHelper uploads it, and the upload's
 * success calls uploadAvatar with the returned id. onCreate must run before compressAndUploadImage
 * because it creates the upload helper, and onDestroy releases the helper and any compression
 * tasks.
 */
package com.pelmebex.dance.mine.personalinformation;

import android.app.Activity;
import android.text.TextUtils;

import com.pelmebex.dance.mine.data.bean.MoreUserInfo;
import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.data.template.IUserRepository;
import com.pelmebex.dance.support.manager.UserManager;
import com.brisafen.base.BaseApplication;
import com.brisafen.imagecompress.bean.Photo;
import com.brisafen.imagecompress.core.CompositeCompress;
import com.brisafen.imagecompress.core.CompressConfig;
import com.brisafen.imagecompress.core.IImageCompress;
import com.brisafen.imagecompress.core.ImageCompressManager;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.ImageUploadHelper;
import com.brisafen.support.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

public class PersonalInformationPresenter
        extends AbstractBasePresenter<PersonalInformationContract.View>
        implements PersonalInformationContract.Presenter {
    /**
     * Holds the last object handed to the upload listener's onStart, kept so onDestroy can pass it
     * to ImageUploadHelper.onDestroy.
     */
    private Object uploadObject;
    private ImageUploadHelper mImageUploadHelper;
    private IUserRepository mUserRepository = UserRepositoryFactory.newInstance();
    /**
     * Collects every compression task as it starts, so onDestroy can destroy all of them at once.
     */
    private CompositeCompress mCompositeCompress = new CompositeCompress();

    @Override
    public void onCreate(PersonalInformationContract.View view) {
        super.onCreate(view);
        initImageUploadHelper(view);
    }

    private void initImageUploadHelper(PersonalInformationContract.View view) {
        if (mImageUploadHelper == null) {
            // The view must be an Activity, otherwise this cast throws ClassCastException. The
            // null check means only the first onCreate builds a helper.
            mImageUploadHelper = new ImageUploadHelper(((Activity) view));
            mImageUploadHelper.setUploadListener(new ImageUploadHelper.UploadListener() {

                @Override
                public void onStart(Object object) {
                    uploadObject = object;
                    LogUtils.e("Upload", "ModifyUser onStart......");
                    mView.showLoadingView();
                }

                /**
                 * 图片上传成功的回调
                 *
                 * @param tag   业务标记
                 * @param upload 图片信息
                 * @param imgId  上传成功以后图片的地址
                 */
                @Override
                public void onSuccess(boolean tag, ImageUploadHelper.Upload upload, String imgId) {
                    LogUtils.e("Upload", "ModifyUser onSuccess......" + tag + "......" + imgId);
                    // Sends the uploaded image id to the user API; the loading state is then run
                    // by that request's own observer, so the upload's loading ends first.
                    mView.dismissLoadingView();
                    uploadAvatar(imgId);
                }

                @Override
                public void onFailed(ImageUploadHelper.Upload upload, String msg) {
                    LogUtils.e("Upload", "ModifyUser onFailed......" + msg);
                    // A failure ends the upload's loading state and shows a fixed failure toast,
                    // and uploadAvatar is not called.
                    mView.dismissLoadingView();
                    mView.showMessage("图片上传失败");
                }
            });
        }
    }

    /**
     * 图片压缩并上传图片给服务器
     *
     * @param imgFilePath 需要压缩的图片路径
     */
    @Override
    public void compressAndUploadImage(String imgFilePath) {
        // Uses default compression settings built from the application context, not the activity.
        CompressConfig config = new CompressConfig.Builder(BaseApplication.getAppContext()).create();
        ImageCompressManager.builder(Collections.singletonList(new Photo(imgFilePath)),
                config,
                new IImageCompress.OnCompressResultCallback() {
                    @Override
                    public void onStart(IImageCompress iImageCompress) {
                        mCompositeCompress.add(iImageCompress);
                    }

                    /**
                     * 图片压缩以后的回调
                     *
                     * @param results 返回被压缩的图片信息，包括图片源文件和压缩以后的地址
                     */
                    @Override
                    public void onCompressSuccess(List<Photo> results) {
                        // The input list holds exactly one photo, so index 0 is that photo.
                        Photo photo = results.get(0);
                        String uploadPath;
                        // If compression produced no output path, the original file is uploaded
                        // instead, so an upload still happens when compression yields nothing.
                        if (TextUtils.isEmpty(photo.getCompressPath())) {
                            uploadPath = photo.getSourcePath();
                        } else {
                            uploadPath = photo.getCompressPath();
                        }
                        // The helper is null after onDestroy, so a compression that finishes after
                        // teardown uploads nothing.
                        if (mImageUploadHelper != null) {
                            mImageUploadHelper.aliYunUpload(new ImageUploadHelper.Upload<>(uploadPath, uploadPath));
                        }
                    }

                    @Override
                    public void onCompressFailed(List<Photo> photoList, String msg) {
                        // A compression failure is reported with the same toast as an upload
                        // failure.
                        if (mView != null) {
                            mView.showMessage("图片上传失败");
                        }
                    }
                }).compress();
    }

    @Override
    public void uploadAvatar(String imgId) {
        mUserRepository.uploadAvatar(imgId, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {
                // On success the view shows the new avatar first, then UserManager stores the id.
                // On error neither changes and only the message is shown.
                mView.modifyAvatarSuccess(imgId);
                UserManager.getInstance().updateAvatarId(imgId);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Adding the disposable to mRxManager ties the request to the presenter's
                // lifetime. Loading starts here and ends in onFinish.
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void modifyGender(String gender) {
        mUserRepository.modifyGender(gender, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {
                mView.modifyGenderSuccess(gender);
                // Gender is cached in UserManager in the same string form the view receives, for
                // example "0" for female.
                UserManager.getInstance().updateSex(gender);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void modifyAddress(String address) {
        mUserRepository.modifyAddress(address, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {
                mView.modifyAddressSuccess(address);
                // The cached address becomes the exact string built by the address picker, such as
                // "P C".
                UserManager.getInstance().updateAddress(address);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void getUserInfo() {
        mUserRepository.getUserInfo(new RxObserver<MoreUserInfo>() {
            @Override
            protected void onSuccess(MoreUserInfo bean) {
                // Only the view is updated; unlike the modify calls, nothing is written to
                // UserManager.
                mView.showUserInfo(bean);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mImageUploadHelper != null) {
            // Teardown order: the upload helper is released with the last upload object and
            // nulled, compression tasks are destroyed, and the base presenter's onDestroy runs
            // last.
            mImageUploadHelper.onDestroy(uploadObject);
            mImageUploadHelper = null;
        }
        mCompositeCompress.destroy();
        super.onDestroy();
    }

}
