package com.brisafen.support.net.oss;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.net.CustomOSSAuthCredentialsProvider;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.net.oss.api.OssService;
import com.brisafen.support.net.oss.bean.OssAuthBean;
import com.brisafen.support.net.oss.bean.UploadProgressBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.MD5Util;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OssRepository implements OssInterface {

    private static final String BUCKET_NAME = "njliotu";
    //区域节点: oss-cn-hangzhou.aliyuncs.com
    private static final String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";



    /**
     * Null until authorization succeeds. Written by initOss on an io thread and read by the upload
     * methods on the caller's thread; volatile makes the new client visible across threads.
     */
    private volatile OSS mClient;

    public static OssRepository getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The instance is created on the first getInstance call, and the JVM's class initialization
     * makes that creation thread-safe.
     */
    private static class Holder {
        private static final OssRepository INSTANCE = new OssRepository();
    }

    private OssRepository() {
    }


    /**
     * Each call replaces mClient with a client built on the given temporary token.
     */
    private void initOss(OSSFederationToken federationToken) {
        CustomOSSAuthCredentialsProvider credentialsProvider = new CustomOSSAuthCredentialsProvider(federationToken);
        //定义基础设置
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // The endpoint can be overridden through the oss.endpoint system property and otherwise
        // defaults to the Hangzhou region.
        mClient = new OSSClient(BaseApplication.getAppContext(), System.getProperty("oss.endpoint", endpoint), credentialsProvider, conf);
    }

    @Override
    public Single<List<String>> uploadImages(List<String> localAbsolutePathList) {
        if (mClient == null) {
            return Single.error(new IllegalStateException("Oss未初始化"));
        }
        List<Single<String>> ossImageNameList = new ArrayList<>();
        for (String path : localAbsolutePathList) {
            // Empty paths and remote http(s) URLs are not uploaded; each gets "" so position i of
            // the result still matches input i.
            if (EmptyUtils.isEmpty(path) || path.startsWith("http") || path.startsWith("https")) {
                ossImageNameList.add(Single.just(""));
                continue;
            }
            // The key is the MD5 of the path plus the current milliseconds, so uploading one file
            // twice gives two keys; images always get a .jpg suffix under bible/images/.
            String objectKey = MD5Util.md5(path + System.currentTimeMillis());
            String objectName = OssDirectory.IMAGE_DIRECTORY + objectKey + ".jpg";
            Log.d("OSS", "path: " + path);
            String localPath = path;
            // If a content URI can't be resolved the whole batch fails, and no earlier put starts,
            // because the Singles built so far are lazy and never subscribed.
            if (path.startsWith("content")) {
                localPath = getRealPathFromUri(BaseApplication.getAppContext(), Uri.parse(path));
                if (localPath == null) {
                    return Single.error(new Exception("文件不存在"));
                }
            }
            Log.d("OSS", "name net: " + objectName);
            PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectName, localPath);
            // Single.create defers the put until subscription, so each subscriber to the returned
            // Single triggers its own upload.
            Single<String> single = Single.create(emitter -> mClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Emits the bare key, without the directory prefix or .jpg suffix used for the
                    // object name.
                    emitter.onSuccess(objectKey);
                    Log.d("OSS", "image url: " + objectKey);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        LogUtils.d("OssUpload", clientExcepion.getMessage());
                        // The caller gets a fixed message; the SDK's own message is only logged.
                        emitter.onError(new Exception("网络错误"));
                    } else if (serviceException != null) {
                        emitter.onError(new Exception("服务器错误"));
                    }
                }
            }));
            ossImageNameList.add(single);
        }
        // Reached only for an empty input list, since each path adds exactly one Single.
        if (EmptyUtils.isEmpty(ossImageNameList)) {
            return Single.just(Collections.emptyList());
        }
        // zip subscribes all puts together, so they run concurrently up to the client's limit of
        // 5; the first error fails the whole batch, and successful keys come back in input order.
        return Single.zip(ossImageNameList, new Function<Object[], List<String>>() {
            @Override
            public List<String> apply(Object[] objects) {
                return parseObjects(objects);
            }
        });
    }

    @Override
    public Observable<UploadProgressBean> uploadVideo(String filePath) {
        if (mClient == null) {
            return Observable.error(new IllegalStateException("Oss未初始化"));
        }
        String objectKey = MD5Util.md5(filePath + System.currentTimeMillis());
        String objectName;
        Log.d("OSS", "path: " + filePath);
        String localPath = filePath;
        if (filePath.startsWith("content")) {
            localPath = getRealPathFromUri(BaseApplication.getAppContext(), Uri.parse(filePath));
            if (localPath == null) {
                return Observable.error(new Exception("文件不存在"));
            }
        }
        // The suffix is the text after the last dot of the resolved path, so "/sdcard/a.mp4" gives
        // "video/<md5>.mp4"; a path with no dot uses the whole path as the suffix, since
        // lastIndexOf returns -1 and substring starts at 0.
        objectName = OssDirectory.VIDEO_DIRECTORY + objectKey + "." + localPath.substring(localPath.lastIndexOf(".") + 1);
        Log.d("OSS", "name net: " + objectName);
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectName, localPath);
        // Nothing uploads until subscription; the progress callback is attached before the put
        // starts, so every report reaches the emitter.
        return Observable.create(emitter -> {
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Each event carries the key with bytes sent and total; for example, 512000 of
                    // 1024000 means half done.
                    emitter.onNext(new UploadProgressBean(objectKey, currentSize, totalSize));
                }
            });
            mClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Completion carries no value, so subscribers take the key from the progress
                    // events.
                    emitter.onComplete();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        emitter.onError(new Exception("网络错误"));
                    } else if (serviceException != null) {
                        emitter.onError(new Exception("服务器错误"));
                    }
                }
            });
        });
    }

    /**
     * Reads the first row's DATA column; null when there is no cursor, column or row. The cursor
     * is closed in every case, including when an exception is thrown.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Asks only for the DATA column, which holds a file path for media store rows; the
            // same column name serves for video URIs.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void requestAliyunAuth(String session) {
        // Once a client exists further calls do nothing; calls made before the first response
        // arrives each start their own request.
        if (mClient != null) {
            return;
        }
        RetrofitApi.getServiceApi(OssService.class).getAliyunImageAuth(session)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new RxObserver<OssAuthBean>() {
                    // The Disposable is not kept, so the request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    protected void onSuccess(OssAuthBean ossAuthBean) {
                        // A status other than 200 leaves mClient null, so uploads keep failing
                        // until a later call succeeds.
                        if (ossAuthBean.getStatusCode() != 200) {
                            return;
                        }
                        OSSFederationToken federationToken = new OSSFederationToken(ossAuthBean.getAccessKeyId(), ossAuthBean.getAccessKeySecret(), ossAuthBean.getSecurityToken(), ossAuthBean.getExpiration());
                        initOss(federationToken);
                    }

                    // Errors are dropped; the only sign of failure is that mClient stays null.
                    @Override
                    public void onError(String message) {
                    }
                });
    }

    /**
     * Casts each element without a check, so the caller must know the element type, here the
     * String keys from uploadImages; a wrong T fails only later, where an element is used.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> parseObjects(Object[] objects) {
        List<T> list = new ArrayList<>();
        for (Object object : objects) {
            list.add((T) object);
        }
        return list;
    }
}
