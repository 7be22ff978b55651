/*
 * Holds one process-wide paster-ad configuration. The first getInstance or init call creates the
 * singleton, and its constructor sends an asynchronous PasterApi config request. A successful
 * response is stored only if the field is still null, so a value set earlier by
 * init(PasterAdConfigBean) or by the default fallback wins. getPasterAdConfigBean fills an empty
 * field with PasterAdConfigBean.getDefaultConfig.
 */
package cn.dalletia.cjf.information_paster_ad;

import cn.dalletia.cjf.information_paster_ad.net.PasterApi;
import cn.dalletia.cjf.information_paster_ad.net.bean.PasterAdConfigBean;
import cn.dalletia.cjf.okhttpnet.BaseResponse;
import cn.dalletia.cjf.okhttpnet.OkHttpBaseHttpCallback;

public class InformationPasterAdManager {
    private static InformationPasterAdManager instance;
    private PasterAdConfigBean pasterAdConfigBean;

    private InformationPasterAdManager() {
        PasterApi.getPasterAdConfig(new OkHttpBaseHttpCallback<BaseResponse<PasterAdConfigBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void success(BaseResponse<PasterAdConfigBean> response) {
                if (response != null) {
                    // Keeps a config already set by init(PasterAdConfigBean) or by the
                    // getDefaultConfig fallback rather than overwriting it with the network
                    // result.
                    if (pasterAdConfigBean == null) {
                        pasterAdConfigBean = response.getData();
                    }
                }
            }

            @Override
            public void error(int code, String error) {

            }
        });
    }

    /**
     * The config request goes out only when this first creates the instance; later calls just
     * return it.
     */
    public static InformationPasterAdManager getInstance() {
        if (instance == null) {
            synchronized (InformationPasterAdManager.class) {
                if (instance == null) {
                    instance = new InformationPasterAdManager();
                }
            }
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    /**
     * Overrides any stored config; called before the request returns, it also causes the later
     * response to be ignored.
     */
    public static void init(PasterAdConfigBean pasterAdConfigBean) {
        getInstance().pasterAdConfigBean = pasterAdConfigBean;
    }

    public PasterAdConfigBean getPasterAdConfigBean() {
        if (pasterAdConfigBean == null) {
            pasterAdConfigBean = PasterAdConfigBean.getDefaultConfig();
        }
        return pasterAdConfigBean;
    }
}
