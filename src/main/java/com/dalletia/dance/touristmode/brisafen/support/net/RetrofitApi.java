/*
 * Builds one shared Retrofit instance, lazily on the first getServiceApi call, and hands out
 * service proxies from it. The OkHttp client behind it adds device and app query parameters to
 * every request and keeps a disk cache. Its Gson converter tolerates loose list and boolean JSON
 * through the two safe adapters.
 */
package com.dalletia.dance.touristmode.brisafen.support.net;

import android.os.Build;

import com.dalletia.dance.touristmode.brisafen.base.BaseApplication;
import com.dalletia.dance.touristmode.brisafen.support.net.gson.GsonArraySafeAdapter;
import com.dalletia.dance.touristmode.brisafen.support.net.gson.GsonBooleanSafeAdapter;
import com.dalletia.dance.touristmode.brisafen.support.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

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

public class RetrofitApi {


    private Retrofit mRetrofit;

    private RetrofitApi() {
        // The logger body is empty, so BODY-level logging still reads bodies but no output
        // appears.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // If the cache directory cannot be set up, cache stays null and the client is built with
        // no HTTP cache.
        Cache cache = null;
        try {
            File httpCacheDirectory = new File(BaseApplication.getAppContext().getCacheDir(), "cache");
            // 50 * 1024 * 1024 = 52,428,800 bytes, a 50 MiB cap under the app cache directory's
            // "cache" folder.
            cache =new Cache(httpCacheDirectory,50* 1024 * 1024);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request before the query parameters are attached.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(getPublicHeaderInterceptor())
                .cache(cache)
                .build();

        // Only the exact type List<String> is matched, so fields of other list types bypass
        // GsonArraySafeAdapter.
        Type listType = new TypeToken<List<String>>() {}.getType();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(listType, new GsonArraySafeAdapter())
                .registerTypeAdapter(Boolean.class, new GsonBooleanSafeAdapter())
                .registerTypeAdapter(boolean.class, new GsonBooleanSafeAdapter())
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeNulls()
                .create();

        // The base URL comes from the system property tourist.endpoint and falls back to the fixed
        // default when that property is unset.
        mRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("tourist.endpoint", "https://service.example/"))
                .build();
    }

    /**
     * Each call creates a new proxy, but every proxy shares the one client, cache and Gson.
     */
    public static <T> T getServiceApi(Class<T> clz) {
        return SingletonHolder.INSTANCE.mRetrofit.create(clz);
    }


    /**
     * The holder class is loaded on the first getServiceApi call, so the constructor runs once, at
     * that point, with the JVM guarding class initialisation.
     */
    private static class SingletonHolder {
        private static final RetrofitApi INSTANCE = new RetrofitApi();
    }

    private Interceptor getPublicHeaderInterceptor() {

        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // setQueryParameter replaces any value already on the URL, so these keys always
                // carry the device values rather than ones set by the caller.
                try {
                    Request original = chain.request();
                    HttpUrl url = original.url().newBuilder()
                            .setQueryParameter("device", Build.MODEL)
                            .setQueryParameter("platform", "0")
                            .setQueryParameter("brand", Build.BRAND)
                            .setQueryParameter("sys", "android")
                            .setQueryParameter("app", BaseApplication.getAppContext().getPackageName())
                            .setQueryParameter("version", AppUtils.getAppVersionName())
                            .setQueryParameter("sys_version", String.valueOf(Build.VERSION.SDK_INT))
                            .build();
                    Request request = original.newBuilder()
                            .url(url)
                            .build();
                    return chain.proceed(request);
                } catch (RuntimeException e) {
                    throw new IOException(e.getMessage());
                }
            }
        };
    }


}
