/*
 * Accepts playback commands, of which BasePasterAdStrategy acts only on resume and pause.
 */
package cn.dalletia.cjf.information_paster_ad.strategy;

import cn.dalletia.cjf.information_paster_ad.bean.BasePasterAdDispatch;

public interface OnPasterAdDispatch {
    void onAdDispatch(BasePasterAdDispatch dispatch);
}
