/*
 * Exposes AnHu config and open status as observables of the bare beans; implementations build
 * every request field themselves.
 */
package com.pelmebex.dance.support.anhu;

import com.pelmebex.dance.support.anhu.bean.AnHuOpenStatusBean;
import com.pelmebex.dance.support.anhu.bean.GetAnHuConfigBean;

import io.reactivex.Observable;

public interface AnHuInterface {

    /**
     * 获取安乎支持
     */
    Observable<GetAnHuConfigBean> getAnhuConfig();

    /**
     * 获取安乎是否开启唤醒
     */
    Observable<AnHuOpenStatusBean> getAnhuOpenStatus();

}
