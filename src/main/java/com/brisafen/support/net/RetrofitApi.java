/*
 * Builds one shared Retrofit instance, lazily through a holder class, from which every service
 * interface is created. Its OkHttp client logs traffic, keeps a disk cache and adds device and app
 * query parameters to each request. It also adds an Authorization header once a user manager holds
 * a non-empty session. Gson gets custom adapters for string lists and booleans, and calls return
 * RxJava2 observables.
 */
package com.brisafen.support.net;

import android.os.Build;
import android.util.Base64;

import com.ecook.control.ProxyManger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.net.gson.GsonArraySafeAdapter;
import com.brisafen.support.net.gson.GsonBooleanSafeAdapter;
import com.brisafen.support.utils.AppUtils;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.IUserManager;
import com.brisafen.support.utils.MachineManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建Retrofit服务类
 */
public class RetrofitApi {
    private Retrofit mRetrofit;

    /**
     * Stays null until setUserManager is called; while it is null or its session is empty,
     * requests go out without an Authorization header.
     */
    private IUserManager mUserManager;

    public static void setUserManager(IUserManager userManager) {
        SingletonHolder.INSTANCE.mUserManager = userManager;
    }

    public static <T> T getServiceApi(Class<T> t) {
        return SingletonHolder.INSTANCE.mRetrofit.create(t);
    }

    private RetrofitApi() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {

                    }
                }
        );
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // 100 * 1024 * 1024 = 104,857,600 bytes of disk cache under the app's cache directory.
        int cacheSize = 100 * 1024 * 1024; // 100 MiB
        File cacheFile = new File(BaseApplication.getAppContext().getCacheDir(), "cache");
        Cache cache = new Cache(cacheFile, cacheSize);
        // Application interceptors run in the order they are added, so the logging one sees each
        // request before the public parameters and header are applied; both timeouts are 15 * 1000
        // ms = 15 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(getPublicHeaderInterceptor())
                .cache(cache)
                .build();
        //设置代理
        ProxyManger.getInstance().add(client);

        // The array adapter is registered for exactly List<String>; lists of other element types
        // keep Gson's default handling.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(type, new GsonArraySafeAdapter())
                .registerTypeAdapter(Boolean.class, new GsonBooleanSafeAdapter())
                .registerTypeAdapter(boolean.class, new GsonBooleanSafeAdapter())
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeNulls().create();
        // Relative paths such as upload/image/info resolve against the base URL, which Retrofit
        // requires to end in a slash.
        mRetrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://app.example/")
                .build();
    }

    /**
     * 单例
     */
    private static class SingletonHolder {
        /**
         * Initialized on first access to SingletonHolder, which the class loader does once and
         * thread-safely.
         */
        private static final RetrofitApi INSTANCE = new RetrofitApi();
    }


    /**
     * 公共参数拦截器
     */
    private Interceptor getPublicHeaderInterceptor() {

        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                try {
                    Request request = chain.request();
                    Request.Builder requestBuilder;
                    // setQueryParameter replaces any existing value of the same name, so a
                    // caller's own machine, version or similar parameter is overwritten.
                    HttpUrl newUrl = request.url()
                            .newBuilder()
                            .setQueryParameter("machine", MachineManager.instance().getMachine(BaseApplication.getAppContext()))
                            .setQueryParameter("device", Build.MODEL)
                            .setQueryParameter("platform", "0")
                            .setQueryParameter("brand", Build.BRAND)
                            .setQueryParameter("sys", "android")
                            .setQueryParameter("imei", MachineManager.instance().getIMEI(BaseApplication.getAppContext()))
                            .setQueryParameter("app", BaseApplication.getAppContext().getPackageName())
                            .setQueryParameter("version", AppUtils.getAppVersionName())
                            .setQueryParameter("sys_version", String.valueOf(Build.VERSION.SDK_INT))
                            .build();
                    requestBuilder = request.newBuilder()
                            .url(newUrl);
                    // For a session "abc" the header is "session_YWJj": the session's bytes in the
                    // default charset, Base64-encoded without line breaks.
                    if (mUserManager != null && EmptyUtils.isNotEmpty(mUserManager.getSession())) {
                        requestBuilder.header("Authorization", "session_" + Base64.encodeToString(mUserManager.getSession().getBytes(), Base64.NO_WRAP).trim());
                    }
                    return chain.proceed(requestBuilder.build());
                } catch (RuntimeException e) {
                    // Runtime failures while building the request are rethrown as IOException, the
                    // type intercept declares, keeping only the message.
                    throw new IOException(e.getMessage());
                }
            }
        };
    }

}
