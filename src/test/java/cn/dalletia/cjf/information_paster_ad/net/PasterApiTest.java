package cn.dalletia.cjf.information_paster_ad.net;

import static org.junit.Assert.assertEquals;

import cn.dalletia.cjf.information_paster_ad.net.bean.PasterAdConfigBean;
import cn.dalletia.cjf.okhttpnet.BaseResponse;
import cn.dalletia.cjf.okhttpnet.OkHttpApi;
import cn.dalletia.cjf.okhttpnet.OkHttpBaseHttpCallback;

import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.utils.InitUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paster-ad durations from paster-config.example through PasterApi's plain OkHttp task. */
@RunWith(RobolectricTestRunner.class)
public class PasterApiTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void pasterConfig() {
        InitUtils.getInstance().init(); // what the app runs once consent is given: the ad SDK the task reads its context from
        Object[] result = new Object[1];
        OkHttpBaseHttpCallback<BaseResponse<PasterAdConfigBean>> callback = new OkHttpBaseHttpCallback<BaseResponse<PasterAdConfigBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void success(BaseResponse<PasterAdConfigBean> response) {
                result[0] = response.getData();
            }

            @Override
            public void error(int code, String msg) {
                result[0] = msg;
            }
        };
        PasterApi.getPasterAdConfig(callback);
        MainLooper.idleUntil(() -> result[0] != null);
        PasterAdConfigBean bean = (PasterAdConfigBean) result[0];
        assertEquals(10, bean.getAdvertisingDuration());
        assertEquals(3, bean.getClosedDuration());

        // a number among the parameters is sent as its text, and the answer comes back as before
        result[0] = null;
        Map<String, Object> params = new HashMap<>();
        params.put("content", "CINEMA_ADVERTISING");
        params.put("page", 1);
        OkHttpApi.executeHttpTask("http://paster-config.example/pub/advertising/config", params, callback);
        MainLooper.idleUntil(() -> result[0] != null);
        assertEquals(10, ((PasterAdConfigBean) result[0]).getAdvertisingDuration());
    }
}
