/*
 * Asks AdControlRepository for two experiment keys with this device's machine id. The banner
 * switch answers with variable 1. A key with no setting fails, and its message is read from error.
 * Answer.on wraps each observer call so value() and error can be read directly.
 */
package com.pelmebex.dance.support.adcontrol;

import static com.pelmebex.dance.Answer.on;
import static org.junit.Assert.assertEquals;

import com.brisafen.base.BaseApplication;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.MachineManager;
import com.pelmebex.dance.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The detail-banner switch from staging.experiments.example through AdControlRepository, as AdControllerCenter asks it. */
@RunWith(RobolectricTestRunner.class)
public class AdControlRepositoryTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void bannerSwitch() {
        // The device id from MachineManager is sent with each request.
        String machine = MachineManager.instance().getMachine(BaseApplication.getAppContext());
        AdControlBean bean = on((RxObserver<AdControlBean> o) -> AdControlRepository.getInstance()
                .getAdControlConfig(machine, "app_banner_switch", o)).value();
        assertEquals("1", bean.getExperiment_variable());
        assertEquals("没有配置 other_switch", on((RxObserver<AdControlBean> o) -> AdControlRepository.getInstance()
                .getAdControlConfig(machine, "other_switch", o)).error);
    }
}
