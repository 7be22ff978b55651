/*
 * Grabs a frame one second into a video, caches it in memory by URL, hands it to a caller's
 * callback and uploads a JPEG copy of it. loadVideoBitmap answers from the LRU cache when it can.
 * On a miss, startRequest runs a task on a fixed pool sized by Glide's thread-count helper, and
 * that task calls createVideoBitmap, posts the callback, does the cache put and then calls
 * saveBitmapToServer, in that order. saveBitmapToServer reads the frame back from the cache,
 * writes it to the app cache directory and passes the file to postImage, which sends it through
 * VideoRepository and deletes it on success or error. One lazily built instance shares the cache
 * and pool among all callers.
 */
package com.dalletia.dance.touristmode.mango.dance.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.dalletia.dance.touristmode.mango.dance.model.video.VideoRepository;
import com.dalletia.dance.touristmode.brisafen.base.BaseApplication;
import com.dalletia.dance.touristmode.brisafen.support.rxjava.RxObserver;
import com.bumptech.glide.load.engine.executor.GlideExecutor;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    private static BitmapUtils mBitmapUtils;
    /**
     * Core and maximum sizes are equal and the queue is unbounded, so extra requests wait in the
     * queue rather than being refused.
     */
    private ThreadPoolExecutor mCpuExecutor;
    private Handler mHandler;
    // Bounded by the frames' size, an eighth of the heap in KB; LruCache is safe across the pool
    // threads and the main thread.
    private LruCache<String, Bitmap> mBitmapMap = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount() / 1024;
        }
    };
    private VideoRepository mRepository;
    private Context mContext;

    private BitmapUtils() {
        int cores = GlideExecutor.calculateBestThreadCount();
        mCpuExecutor = new ThreadPoolExecutor(cores, cores, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>());
        mHandler = new Handler(Looper.getMainLooper());
        mContext = BaseApplication.getAppContext();
        mRepository = VideoRepository.getInstance();
    }

    /**
     * Builds the instance on first use. The constructor reads the application context, so
     * BaseApplication must be set up before the first call.
     */
    public static BitmapUtils getInstance() {
        if (mBitmapUtils == null) {
            synchronized (BitmapUtils.class) {
                if (mBitmapUtils == null) {
                    mBitmapUtils = new BitmapUtils();
                }
            }
        }
        return mBitmapUtils;
    }

    public void loadVideoBitmap(String url, String videoId, BitmapCallback imgCallback) {
        // A cache hit calls back synchronously on the caller's thread; a miss calls back later on
        // the main thread. A failed grab is not cached, so the next call for that URL grabs again.
        // The cache takes no null key, and a null URL is never cached.
        Bitmap bitmap = url != null ? mBitmapMap.get(url) : null;
        if (bitmap != null) {
            //说明已经缓存
            if (imgCallback != null) {
                imgCallback.onCallback(bitmap, url);
            }
        } else {
            //去获取
            startRequest(url, videoId, imgCallback);
        }
    }

    private void startRequest(String url, String videoId, BitmapCallback imgCallback) {
        // Only a cache hit skips this task, so each miss grabs and uploads again. Two calls for
        // the same URL made before the first grab finishes both grab and both upload.
        mCpuExecutor.submit(() -> {
            Bitmap bitmap = createVideoBitmap(url);
            if (imgCallback != null) {
                // The callback is posted before the frame is cached, and it also fires with null
                // when the grab fails, so callers must handle a null bitmap.
                mHandler.post(() -> {
                    imgCallback.onCallback(bitmap, url);
                });
            }
            //缓存到集合中
            if (bitmap != null) {
                mBitmapMap.put(url, bitmap);
            }

            //保存到图片中，并通知服务器
            Bean bean = new Bean();
            bean.videoId = videoId;
            bean.url = url;
            saveBitmapToServer(bean);
        });
    }

    private Bitmap createVideoBitmap(String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An empty header map is passed. An invalid URI throws IllegalArgumentException, which
            // is printed and turns into a null result.
            retriever.setDataSource(uri, new HashMap<String, String>());
            //设置 1秒的截图
            return retriever.getFrameAtTime(1000000);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // release() declares IOException on newer SDKs.
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
        return null;
    }

    private void saveBitmapToServer(Bean bean) {
        if (bean == null)
            return;
        String url = bean.url;
        if (TextUtils.isEmpty(url))
            return;
        Bitmap bitmap = mBitmapMap.get(url);
        if (bitmap == null)
            return;
        //保存到本地
        // The thread id keeps two pool threads saving in the same millisecond apart.
        String fileName = System.currentTimeMillis() + "_" + Thread.currentThread().getId() + ".jpg";
        File file = new File(mContext.getCacheDir(), fileName);
        Log.d(TAG, "saveBitmapToFile: " + file.getAbsolutePath());
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality. The file goes to postImage only after it is
            // flushed and closed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            postImage(file, bean.videoId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void postImage(File file, String videoId) {
        // A null or empty videoId is sent as id 0. Any other value is parsed as a decimal integer.
        int id = 0;
        if (!TextUtils.isEmpty(videoId)) {
            id = Integer.valueOf(videoId);
        }
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field is picFile, and the part's file name is the generated timestamp name.
        MultipartBody.Part formData = MultipartBody.Part.createFormData("picFile", file.getName(), body);
        // Results are observed on the IO scheduler, not the main thread. The local file is deleted
        // on both success and error, so each attempt removes its own copy.
        mRepository.postImg(id, formData).observeOn(Schedulers.io()).subscribe(new RxObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d(TAG, "onSubscribe: ");
            }

            @Override
            protected void onSuccess(String s) {
                deleteFile(file);
                Log.d(TAG, "onSuccess: "+s);
            }

            @Override
            public void onError(String msg) {
                deleteFile(file);
                Log.e(TAG, "onError: "+msg);
            }
        });
    }

    /**
     * Deletion failures, including a false return from delete, are ignored.
     */
    private void deleteFile(File file) {
        try {
            if (file == null)
                return;
            if (!file.exists())
                return;
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * The URL passed back is the one the load was requested for, so a shared callback can tell
     * results apart. The bitmap may be null after a failed grab.
     */
    public interface BitmapCallback {
        void onCallback(Bitmap bitmap, String url);
    }

    public class Bean {
        public String url;
        public String videoId;
    }
}
