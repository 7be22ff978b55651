/*
 * Uploads local image files to an Alibaba Cloud OSS bucket under fresh random ids and reports each
 * result to an UploadListener on the thread that created the helper. One static OSSClient is
 * shared by every instance: requestAliyunImageAuth fetches temporary credentials through Retrofit,
 * and initOss builds the client once. setUserManager has to run first, and uploads start only
 * after the client exists. Each upload's OSSAsyncTask goes to the listener's onStart, so the
 * caller can collect tasks and pass them to onDestroy, which drops the handler and cancels
 * whatever is still running.
 */
package com.brisafen.support.utils;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brisafen.base.BaseApplication;
import com.brisafen.base.R;
import com.brisafen.support.net.CustomOSSAuthCredentialsProvider;
import com.brisafen.support.net.ImageApi;
import com.brisafen.support.net.ImageAuthBean;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxManager;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * @Desc: 上传图像助手, 生成的图片id为去掉横线的小写UUID
 */
public class ImageUploadHelper {

    private static final String TAG = "Upload";

    private static final String BUCKET_NAME = "example-bucket";

    /**
     * Static, so the client and the credentials it was built with are shared by all helpers; null
     * means no credentials have arrived yet or resetOss cleared them.
     */
    private static OSSClient oss;
    /**
     * Supplies the session for the credential request; without it, requestAliyunImageAuth does
     * nothing.
     */
    private static IUserManager mUserManager;

    /**
     * Weak, so a pending upload does not keep a finished activity alive; success callbacks check
     * it before reaching the listener.
     */
    private final WeakReference<Activity> activity;
    private UploadListener uploadListener;
    /**
     * Bound to the looper of the constructing thread. OSS callbacks post through it so listener
     * methods run there, and onDestroy nulls it so later results are dropped.
     */
    private Handler handler = new Handler();

    private RxManager mRxManager;

    public ImageUploadHelper(Activity activity) {
        this.activity = new WeakReference<>(activity);
        mRxManager = new RxManager();
    }

    public static void initOss(OSSFederationToken token) {
        // Only the first call builds a client; later tokens are ignored until resetOss clears the
        // field.
        if (oss == null) {
            CustomOSSAuthCredentialsProvider credentialProvider = new CustomOSSAuthCredentialsProvider(token);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时时间
            conf.setSocketTimeout(15 * 1000); // Socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            // The endpoint can be overridden with the oss.endpoint system property; otherwise a
            // built-in default is used.
            oss = new OSSClient(BaseApplication.getAppContext(), System.getProperty("oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com"), credentialProvider, conf);
        }
    }

    public static void setUserManager(IUserManager userManager) {
        ImageUploadHelper.mUserManager = userManager;
    }

    public void onDestroy(Object obj) {
        // Disposes the helper's own subscriptions before handing the single object to the list
        // overload.
        mRxManager.dispose();
        List<Object> tasks = new ArrayList<>();
        if (obj != null) {
            tasks.add(obj);
        }
        onDestroy(tasks);
    }

    public void onDestroy(List<Object> objectList) {
        if (handler != null) {
            // Removing pending posts first means success or failure callbacks already queued never
            // reach the listener after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // 释放未完成的网络请求
        if (objectList != null) {
            for (int i = 0; i < objectList.size(); i++) {
                Object obj = objectList.get(i);
                if (obj != null) {
                    if (obj instanceof Disposable) {
                        Disposable d = (Disposable) obj;
                        if (!d.isDisposed()) {
                            d.dispose();
                        }
                    } else if (obj instanceof OSSAsyncTask) {
                        OSSAsyncTask task = (OSSAsyncTask) obj;
                        // Tasks that already finished or were cancelled are left alone; only
                        // running uploads are cancelled.
                        if (!task.isCanceled() && !task.isCompleted()) {
                            task.cancel();
                        }
                    }
                }
            }
            // Empties the caller's own list, not a copy.
            objectList.clear();
        }
    }

    /**
     * 请求阿里云图片上传凭证
     */
    public static void requestAliyunImageAuth() {
        // Skips the request when there is no user manager or a client already exists, so repeated
        // calls while a client is live send nothing.
        if (mUserManager != null && oss == null) {
            ImageApi.ImageService imageService = RetrofitApi.getServiceApi(ImageApi.ImageService.class);
            // Subscribing and observing on io means onSuccess, and hence initOss, run off the main
            // thread.
            imageService.getAliyunImageAuth(mUserManager.getSession())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new RxObserver<ImageAuthBean>() {
                        @Override
                        protected void onSuccess(ImageAuthBean bean) {
                            // Any other status code leaves oss null, so the next aliYunUpload
                            // requests credentials again.
                            if (bean.getStatusCode() == 200) {
                                OSSFederationToken ossToken = new OSSFederationToken(bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken(), bean.getExpiration());
                                initOss(ossToken);
                            }
                        }

                        @Override
                        public void onError(String msg) {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        }
    }

    /**
     * Starts every upload independently, and nothing waits for earlier ones; each gets its own id
     * and its own listener callbacks.
     */
    public <T> void imageUpload(List<Upload<T>> uploads) {
        for (int i = 0; i < uploads.size(); i++) {
            Upload<T> upload = uploads.get(i);
            aliYunUpload(upload);
        }
    }

    public void aliYunUpload(final Upload upload) {
        // With no client yet, this upload is not started and the listener hears nothing; only a
        // credential request is made.
        if (oss == null) {
            // oss凭证尚未请求成功，尝试请求一次
            requestAliyunImageAuth();
            return;
        }
        final String imageId = getImageId();
        // The object key is the object_key string resource formatted with the new id, and the file
        // is read from upload.getPath().
        PutObjectRequest put = new PutObjectRequest(
                BUCKET_NAME,
                StringUtil.format(R.string.object_key, imageId),
                upload.getPath());

        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, final PutObjectResult putObjectResult) {
                LogUtils.e(TAG, "UploadSuccess");
                // Read once: onDestroy may null the field on the main thread meanwhile.
                Handler h = handler;
                if (h != null) {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            onSampleSuccess(true, upload, imageId);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final PutObjectRequest putObjectRequest, final ClientException clientExcepion, final ServiceException serviceException) {
                Handler h = handler;
                if (h != null) {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            // A client-side error wins even when a service error is also present;
                            // with neither, the generic message is used.
                            if (clientExcepion != null) {
                                LogUtils.e(TAG, "本地异常如网络异常等......" + clientExcepion.getMessage());
                                onSampleFailed(upload, "上传失败");
                            } else if (serviceException != null) {
                                LogUtils.e(TAG, "服务异常......" + serviceException.getMessage());
                                onSampleFailed(upload, "服务异常");
                            } else {
                                onSampleFailed(upload, "上传失败");
                            }
                        }
                    });
                }
            }
        });
        // Runs right after the task is queued, on the calling thread, handing the task over so it
        // can later be cancelled through onDestroy.
        onSampleStart(task, uploadListener);
    }

    private String getImageId() {
        // Removing the four hyphens from a 36-character UUID string leaves 32 hex characters.
        String imageId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        LogUtils.e("UPLOAD", imageId);
        return imageId;
    }

    private void onSampleStart(Object task, UploadListener sampleListener) {
        if (sampleListener != null) {
            sampleListener.onStart(task);
        }
    }

    private void onSampleSuccess(boolean success, Upload upload, String imageId) {
        // A destroyed or collected activity silences success, but onSampleFailed has no such check
        // and still reaches the listener.
        if (activity.get() == null || activity.get().isDestroyed()) {
            return;
        }
        if (uploadListener != null) {
            uploadListener.onSuccess(success, upload, imageId);
        }
    }

    private void onSampleFailed(Upload upload, String message) {
        if (uploadListener != null) {
            uploadListener.onFailed(upload, message);
        }
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public interface UploadListener {
        void onStart(Object task);

        void onSuccess(boolean success, Upload upload, String imageId);

        void onFailed(Upload upload, String message);
    }

    /**
     * Dropping the shared client lets the next initOss build one from fresh credentials.
     */
    public static void resetOss() {
        ImageUploadHelper.oss = null;
    }

    /**
     * Pairs a caller-defined target with the local file path to upload. The helper reports the
     * generated id through the listener and never writes imageId itself.
     */
    public static class Upload<T> {
        private T target;
        private String path; // 图片路径
        private String imageId;

        public Upload(T target, String path) {
            this.target = target;
            this.path = path;
        }

        public T getTarget() {
            return target;
        }

        public void setTarget(T target) {
            this.target = target;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }
    }

}
