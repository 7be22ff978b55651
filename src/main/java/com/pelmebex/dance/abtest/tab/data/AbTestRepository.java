/*
 * Fetches the tab A/B test configuration from AbTestApi, either as an RxJava stream handed to a
 * caller's RxObserver or as a Retrofit Call whose outcome goes through handleResult to an
 * OnResultCallback. One lazily created instance serves all callers, and apart from the static
 * isShowReward flag it holds no state.
 */
package com.pelmebex.dance.abtest.tab.data;

import com.pelmebex.dance.abtest.tab.data.bean.TabAbTestBean;
import com.pelmebex.dance.listener.OnResultCallback;
import com.pelmebex.dance.support.net.AbTestApi;
import com.brisafen.support.net.BaseResponse;
import com.brisafen.support.net.RequestException;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AbTestRepository {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AbTestRepository instance;

    public static AbTestRepository getInstance() {
        if (instance == null) {
            synchronized (AbTestRepository.class) {
                if (instance == null) {
                    instance = new AbTestRepository();
                }
            }
        }
        return instance;
    }

    public void getTabAbTestConfig(RxObserver<TabAbTestBean> observer) {
        RetrofitApi.getServiceApi(AbTestApi.class)
                .getTabAbTestConfig()
                .compose(RxHelper.handleResult(TabAbTestBean.class))
                .subscribe(observer);
    }

    public void getTabAbTestConfigCall(final OnResultCallback<TabAbTestBean> callback) {
        RetrofitApi.getServiceApi(AbTestApi.class)
                .getTabAbTestConfigCall()
                .enqueue(new Callback<BaseResponse<TabAbTestBean>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<TabAbTestBean>> call, Response<BaseResponse<TabAbTestBean>> response) {
                        // Retrofit gives a null body for a non-2xx reply, so such replies fall
                        // into the null branch of handleResult.
                        BaseResponse<TabAbTestBean> baseResponse = response.body();
                        handleResult(baseResponse, callback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<TabAbTestBean>> call, Throwable t) {
                        callback.onError(t);
                    }
                });
    }

    /**
     * A code of "0" counts as success and passes the data on, even when that data is null. A null
     * response gets a RequestException with a fixed message. Any other code gets a
     * RequestException carrying the server's message.
     */
    public <T> void handleResult(BaseResponse<T> response, OnResultCallback<T> subscriber) {
        if (response != null && "0".equals(response.getCode())) {
            subscriber.onResponse(response.getData());
        } else if (response == null) {
            subscriber.onError(new RequestException("接口返回错误"));
        } else {
            subscriber.onError(new RequestException(response.getMsg()));
        }
    }
    public static boolean isShowReward;
}
