/*
 * Grabs a frame one second into a video, caches it in memory by URL, and uploads it as a JPEG for
 * a video id. loadVideoBitmap answers from the LRU cache when it can. On a miss, startRequest runs
 * on a fixed-size pool: it grabs the frame, posts it to the callback on the main thread, caches
 * it, then calls saveBitmapToServer. That method writes a temporary file in the cache directory,
 * and postImage uploads it and deletes it when the request finishes either way. Only a miss with a
 * successful grab leads to an upload; cache hits never upload.
 */
package com.pelmebex.dance.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.support.App;
import com.brisafen.support.rxjava.RxObserver;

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

    private static BitmapUtils mBitmapUtils;

    private Context mContext;
    private Handler mHandler;
    // Bounded by the frames' size, an eighth of the heap in KB; LruCache is safe across the pool
    // threads and the main thread.
    private LruCache<String,Bitmap> mBitmapMap = new LruCache<String,Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount() / 1024;
        }
    };
    /**
     * Core and max size are equal and the deque is unbounded, so extra grabs wait in the queue
     * rather than being rejected, and the pool never grows past the Glide-derived count.
     */
    private ThreadPoolExecutor mCpuExecutor;
    private VideoRepository mRepository;
    private static final String TAG = "BitmapUtils";


    private BitmapUtils() {
        mHandler = new Handler(Looper.getMainLooper());
        int bestThreadCount = GlideExecutor.calculateBestThreadCount();
        mCpuExecutor = new ThreadPoolExecutor(
                bestThreadCount, bestThreadCount,
                0,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>());
        // The application context lets this singleton outlive any screen that calls it.
        mContext = App.getAppContext();
        mRepository = VideoRepository.getInstance();
    }

    public static BitmapUtils getInstance() {
        if (null == mBitmapUtils) {
            synchronized (BitmapUtils.class) {
                if (null == mBitmapUtils) {
                    mBitmapUtils = new BitmapUtils();
                }
            }
        }
        return mBitmapUtils;
    }

    /**
     * The id is used only for the upload. Two calls for the same uncached URL made before the
     * first grab finishes each grab and upload separately.
     */
    public void loadVideoBitmap(String url,String id,BitmapCallback callback){
        // A cache hit answers synchronously on the caller's thread; a miss answers later on the
        // main thread. The cache takes no null key, and a null URL is never cached.
        Bitmap bitmap = url != null ? mBitmapMap.get(url) : null;
        if (bitmap != null){
            if (callback != null){
                callback.onCallback(bitmap,url);
            }
            return;
        }
        startRequest(url, id, callback);
    }



    private void  startRequest(String url,String id,BitmapCallback callback){
        mCpuExecutor.submit(()->{
            // May be null; the callback below still receives that null, so callers must handle it.
            Bitmap videoBitmap = createVideoBitmap(url);
            if (callback != null){
                mHandler.post(()->{
                    callback.onCallback(videoBitmap,url);
                });
            }
            // Must happen before saveBitmapToServer, which reads the bitmap back from the map by
            // URL and stops on null. A failed grab is not cached, so the next call grabs again.
            if (videoBitmap != null) {
                mBitmapMap.put(url,videoBitmap);
            }
            // Built even when the grab failed; saveBitmapToServer then stops because the cache has
            // no entry for the URL.
            Bean bean = new Bean();
            bean.videoId = id;
            bean.url = url;
            saveBitmapToServer(bean);
        });
    }


    private Bitmap createVideoBitmap(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A source that setDataSource rejects throws IllegalArgumentException, which is caught
            // below and turns into a null result.
            retriever.setDataSource(url, new HashMap<String,String>());
            // The time is in microseconds: 1000 * 1000 = 1,000,000 µs, a frame near the one-second
            // mark.
            return retriever.getFrameAtTime(1000 * 1000);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // release() declares IOException on newer SDKs.
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
        return null;
    }


    private void saveBitmapToServer(Bean bean){
        if (bean == null){
            return;
        }
        String url = bean.url;
        if (TextUtils.isEmpty(url)){
            return;
        }
        // The LRU can evict this entry between the put and this read, in which case nothing is
        // saved or uploaded.
        Bitmap bitmap = mBitmapMap.get(url);
        if (bitmap == null){
            return;
        }
        // The thread id keeps two pool threads saving in the same millisecond apart.
        String name = System.currentTimeMillis() + "_" + Thread.currentThread().getId() + ".jpg";
        File imgFile = new File(mContext.getCacheDir(), name);
        Log.d(TAG, "saveBitmapToFile: " + imgFile.getAbsolutePath());
        try {
            FileOutputStream fos = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Runs only after the stream is closed, so the upload sees the whole JPEG; an
            // IOException skips the upload and leaves the file in the cache directory.
            postImage(imgFile,bean.videoId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    private void postImage(File file,String videoId){
        // An empty or null id is sent as 0; otherwise the text is parsed as a decimal int, so "42"
        // gives 42.
        int id = 0;
        if (!TextUtils.isEmpty(videoId)){
            id = Integer.valueOf(videoId);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("picFile", file.getName(), requestBody);
        // observeOn moves the callbacks below onto io threads; the thread the request itself runs
        // on depends on postImg.
        mRepository
                .postImg(id,body)
                .observeOn(Schedulers.io())
                .subscribe(new RxObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d(TAG, "onSubscribe: ");
            }

            @Override
            protected void onSuccess(String result) {
                // The file is deleted on success and on error alike, so a failed upload is not
                // retried.
                deleteFile(file);
                Log.d(TAG, "onSuccess: " + result);
            }

            @Override
            public void onError(String message) {
                deleteFile(file);
                Log.e(TAG, "onError: " + message);
            }
        });
    }



    /**
     * The result of delete() and any exception are ignored.
     */
    private void deleteFile(File file){
        try {
            if (file != null && file.exists()){
                file.delete();
            }
        }catch (Exception e){

        }
    }



    /**
     * The URL tells the caller which request is answering when one callback serves several. The
     * bitmap is null after a failed grab.
     */
    public interface BitmapCallback{
        void onCallback(Bitmap bitmap,String url);
    }

    public class Bean{
        public String videoId;
        public String url;
    }

}
