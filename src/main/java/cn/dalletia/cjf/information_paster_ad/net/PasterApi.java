/*
 * Requests the paster ad configuration by sending a single parameter, content, to a fixed endpoint
 * through OkHttpApi. The result reaches the caller's callback, which is typed for a BaseResponse
 * wrapping PasterAdConfigBean.
 */
package cn.dalletia.cjf.information_paster_ad.net;

import cn.dalletia.cjf.information_paster_ad.net.bean.PasterAdConfigBean;
import cn.dalletia.cjf.okhttpnet.BaseResponse;
import cn.dalletia.cjf.okhttpnet.OkHttpApi;
import cn.dalletia.cjf.okhttpnet.OkHttpBaseHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class PasterApi {
    private static final String BASE_URL = "http://paster-config.example";
    private static final String GET_AD_CONFIG = BASE_URL + "/pub/advertising/config";

    public static void getPasterAdConfig(OkHttpBaseHttpCallback<BaseResponse<PasterAdConfigBean>> callback) {
        Map<String, Object> map = new HashMap<>(1);
        //影视广告类型
        map.put("content", "CINEMA_ADVERTISING");
        OkHttpApi.executeHttpTask(GET_AD_CONFIG, map, callback);
    }
}
