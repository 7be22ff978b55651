/*
 * A single shared instance holds a fixed worker pool and a main-thread Handler. Its two run
 * methods choose where a task runs from the calling thread, so a caller already on the right
 * thread runs the task synchronously.
 */
package cn.dalletia.cjf.okhttpnet;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 工作线程管理类
 */

public class OkHttpThreadManager {

    private static final String TAG = OkHttpThreadManager.class.getSimpleName();

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Pool size is between 2 and 4: 8 CPUs give min(7, 4) = 4, 2 CPUs give max(2, 1) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    //工作线程池
    private final Executor mWorkThreadExecutor;
    //主线程调度器
    private final Handler mMainThreadHandler;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static OkHttpThreadManager sInstance = null;


    private OkHttpThreadManager() {
        mWorkThreadExecutor =Executors.newFixedThreadPool(CORE_POOL_SIZE);
        mMainThreadHandler=new Handler(Looper.getMainLooper());
    }

    public static OkHttpThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpThreadManager();
                }
            }
        }
        return sInstance;
    }

    //放入工作线程
    public void runOnWorkThread(Runnable runnable) {
        // From a non-main thread the task runs inline, blocking the caller until it finishes.
        if (isInMainThread()) {
            mWorkThreadExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    //放入主线程
    public void runOnUIThread(Runnable runnable) {
        // On the main thread the task runs immediately rather than being queued behind pending
        // Handler messages.
        if (isInMainThread()) {
            runnable.run();
        } else {
            mMainThreadHandler.post(runnable);
        }
    }

    //是否在主线程
    public boolean isInMainThread(){
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
