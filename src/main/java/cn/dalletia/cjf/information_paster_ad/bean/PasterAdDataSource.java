/*
 * Bundles an ad item with two close delays in milliseconds and is handed to PasterAdView.setUp
 * when a view is rendered. The one-argument constructor fills in 10000 ms for the manual delay and
 * 3000 ms for the auto delay. The strategy instead uses the three-argument form, with values from
 * PasterAdConfigBean converted from seconds.
 */
package cn.dalletia.cjf.information_paster_ad.bean;

import cn.brisafen.adadapter_controller.information.AdTypeBean;

public class PasterAdDataSource {
    private static final int DEFAULT_MANUAL_CLOSE_TIME_MILLIS = 10000;
    private static final int DEFAULT_AUTO_CLOSE_TIME_MILLIS = 3000;
    private AdTypeBean adItem;
    private long manualCloseTimeMillis;
    private long autoCloseTimeMillis;

    public PasterAdDataSource(AdTypeBean adItem) {
        this(adItem, DEFAULT_MANUAL_CLOSE_TIME_MILLIS, DEFAULT_AUTO_CLOSE_TIME_MILLIS);
    }

    public PasterAdDataSource(AdTypeBean adItem, long manualCloseTimeMillis, long autoCloseTimeMillis) {
        this.adItem = adItem;
        this.manualCloseTimeMillis = manualCloseTimeMillis;
        this.autoCloseTimeMillis = autoCloseTimeMillis;
    }

    public AdTypeBean getAdItem() {
        return adItem;
    }

    public long getManualCloseTimeMillis() {
        return manualCloseTimeMillis;
    }

    public long getAutoCloseTimeMillis() {
        return autoCloseTimeMillis;
    }
}
