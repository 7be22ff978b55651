/*
 * Builds one lazily created Retrofit instance and hands out service proxies from it. The
 * constructor sets up an OkHttp client with body logging, a common-parameter interceptor and a 100
 * MiB disk cache, a Gson with custom list and boolean adapters, and an RxJava2 call adapter. Every
 * request passes through the interceptor. It adds device and app query parameters, and it adds a
 * Base64 session Authorization header once a user manager with a session is set. The manager is
 * read on each request, so it can be set after services are created.
 */
package com.pelmebex.dance.support.net;

import android.os.Build;
import android.util.Base64;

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

public class AdRetrofitApi {
    private Retrofit mRetrofit;
    /**
     * Read on each intercepted request. While it is null, no Authorization header is added.
     */
    private IUserManager mUserManager;

    public static void setUserManager(IUserManager userManager) {
        SingletonHolder.INSTANCE.mUserManager = userManager;
    }

    /**
     * The constructor runs once, on the first call to getServiceApi or setUserManager, so the
     * application context must exist by then.
     */
    private static class SingletonHolder {
        private static final AdRetrofitApi INSTANCE = new AdRetrofitApi();
    }

    /**
     * Each call creates a new proxy, and all proxies share one client, cache and converter.
     */
    public static <T> T getServiceApi(Class<T> service) {
        return SingletonHolder.INSTANCE.mRetrofit.create(service);
    }

    private AdRetrofitApi() {
        // log拦截器
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        // BODY level records headers and full bodies for each call.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        File httpCacheDirectory = new File(BaseApplication.getAppContext().getCacheDir(), "cache");
        // 100 Mib
        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);
        // Both timeouts are 15 * 1000 = 15000 ms. Interceptors run in the order they are added, so
        // the logger sees each request before the common parameters and header are attached.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(logInterceptor)
                // 自定义头信息
                .addInterceptor(getPublicHeaderInterceptor())
                .cache(cache)
                .build();

        // 自定义解析器
        Type listStringType = new TypeToken<List<String>>() {
        }.getType();
        // serializeNulls writes null fields as JSON null, and dates are read and written in the
        // given pattern.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(listStringType, new GsonArraySafeAdapter())
                .registerTypeAdapter(Boolean.class, new GsonBooleanSafeAdapter())
                .registerTypeAdapter(Boolean.TYPE, new GsonBooleanSafeAdapter())
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeNulls()
                .create();

        // 对应 baseUrl 为非 / 结尾会抛异常; the setting "adcontrol.endpoint" points it at another server
        String baseUrl = System.getProperty("adcontrol.endpoint", "https://staging.experiments.example/");
        mRetrofit = new Retrofit.Builder()
                .client(client)
                // 设置解析器
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * 公共参数与头信息拦截器.
     *
     * @return Interceptor 为请求追加公共参数及会话头.
     */
    private Interceptor getPublicHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // setQueryParameter replaces any value already present under the same name. For
                // example, a request carrying ?app=x leaves with app set to the package name.
                HttpUrl url = request.url()
                        .newBuilder()
                        .setQueryParameter("machine", MachineManager.instance().getMachine(BaseApplication.getAppContext()))
                        .setQueryParameter("device", Build.MODEL)
                        .setQueryParameter("platform", "0") // 0:android
                        .setQueryParameter("brand", Build.BRAND)
                        .setQueryParameter("sys", "android")
                        .setQueryParameter("imei", MachineManager.instance().getIMEI(BaseApplication.getAppContext()))
                        .setQueryParameter("app", BaseApplication.getAppContext().getPackageName()) // 包名
                        .setQueryParameter("version", AppUtils.getAppVersionName()) // 版本名
                        .setQueryParameter("sys_version", String.valueOf(Build.VERSION.SDK_INT)) // android SDK 版本
                        .build();

                String urlString = url.url().toString();
                //构造新的request
                Request.Builder builder = request.newBuilder();
                builder = builder.url(url);
                // The header is sent only when the manager is set and its session is non-empty.
                // For example, the session abc becomes session_YWJj. NO_WRAP keeps the Base64 text
                // on one line, and header() replaces any earlier Authorization value.
                if (mUserManager != null && EmptyUtils.isNotEmpty(mUserManager.getSession())) {
                    builder.header("Authorization", "session_" + Base64.encodeToString(mUserManager.getSession().getBytes(), Base64.NO_WRAP).trim());
                } else if (urlString.startsWith("http://api.example/usr")) {
                }
                return chain.proceed(builder.build());
            }
        };
    }
}
