/*
 * Receives every ad event the strategy emits, each wrapped in a BasePasterAdEvent.
 */
package cn.dalletia.cjf.information_paster_ad.strategy;

import cn.dalletia.cjf.information_paster_ad.bean.BasePasterAdEvent;

public interface OnPasterAdCallback {
    void onAdEvent(BasePasterAdEvent event);
}
