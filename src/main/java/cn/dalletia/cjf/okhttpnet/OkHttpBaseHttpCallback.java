/*
 * Turns the raw response text into an object of the subclass's type argument on a worker thread,
 * then reports success or error on the main thread. onFinish is reported after either outcome.
 * onStart is left to the subclass. A response counts as success only when its code equals the
 * configured success code, "0" unless another is passed in.
 */
package cn.dalletia.cjf.okhttpnet;

import android.text.TextUtils;

import com.ecook.adsdk.support.utils.GsonManager;
import com.ecook.adsdk.support.utils.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络抽象类
 */

public abstract class OkHttpBaseHttpCallback<T extends BaseResponse> implements OkHttpCallback<T> {


    public static final String TAG = OkHttpBaseHttpCallback.class.getSimpleName();

    private String mSuccessCode="0";

    private Type mDataClass;

    public OkHttpBaseHttpCallback(String successCode) {
        // The type to parse into is read from the subclass's generic superclass, so a subclass
        // must fix T, as new OkHttpBaseHttpCallback<Foo>(){...} does, yielding Foo.
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        if (parameterizedType != null) {
            Type[] arguments = parameterizedType.getActualTypeArguments();
            mDataClass = arguments.length > 0 ? arguments[0] : null;
        }
        mSuccessCode=successCode;
    }

    public OkHttpBaseHttpCallback() {
        this("0");
    }

    /**
     * 成功
     */
    public abstract void success(T t);

    /**
     * 错误
     */
    public abstract void error(int code, String msg);

    /**
     * 完成
     */
    public void onFinish() {
    }

    @Override
    public void onSuccess(final String success) {
        //子线程解gson
        OkHttpThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG,"onSuccess: "+success);
                try {
                    final T t=GsonManager.instance().getGson().fromJson(success,mDataClass);
                    // A parsed response whose code differs from mSuccessCode becomes error -1 with
                    // the server message, or a fallback text when that message is empty.
                    if (mSuccessCode.equals(t.getCode())) {
                        //主线程成功回调
                        OkHttpThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                success(t);
                            }
                        });
                    } else {
                        OkHttpThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                error(-1,TextUtils.isEmpty(t.getMsg())?"网络异常":t.getMsg());
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception ends here as error -1, including an empty response, for which
                    // Gson returns null and t.getCode() throws.
                    OkHttpThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            error(-1,"数据解析异常");
                        }
                    });
                }
                // Posted after the success or error post from the same worker thread through the
                // same main Handler, so onFinish runs after that result.
                OkHttpThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onFinish();
                    }
                });
            }
        });
    }

    @Override
    public void onError(String error) {
        // Runs on the caller's thread; OkHttpTask delivers onError on the main thread, so error
        // and onFinish run there.
        LogUtils.e("" + error);
        error(-1, error);
        onFinish();
    }

}
