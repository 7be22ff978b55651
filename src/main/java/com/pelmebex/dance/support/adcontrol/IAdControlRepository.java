/*
 * Fetches ad switch config for a machine and route into an observer.
 */
package com.pelmebex.dance.support.adcontrol;

import com.brisafen.support.rxjava.RxObserver;

public interface IAdControlRepository {

    void getAdControlConfig(String machine, String route, RxObserver<AdControlBean> callback);

}
