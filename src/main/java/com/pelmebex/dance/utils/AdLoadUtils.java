/*
 * Holds one process-wide flag that switches ads on or off; it starts true, and InitUtils.initAdSdk
 * sets it true again before configuring the ad SDK.
 */
package com.pelmebex.dance.utils;

public class AdLoadUtils {

    private static AdLoadUtils instance;

    private AdLoadUtils() {
    }

    /**
     * Double-checked lazy creation, so every caller shares the one flag.
     */
    public static AdLoadUtils getInstance() {
        if (null == instance) {
            synchronized (AdLoadUtils.class) {
                if (instance == null) {
                    instance = new AdLoadUtils();
                }
            }
        }
        return instance;
    }

    private boolean adSwitch = true;

    public void setAdSwitch(boolean adSwitch) {
        this.adSwitch = adSwitch;
    }

    public boolean isAdSwitch() {
        return adSwitch;
    }
}
