// Stand-in for the maker's A/B test SDK, which can't be had: its device id is the one the ad SDK
// stand-in keeps (com.ecook.adsdk.support.utils.MachineManager).
package com.ecook.mcabtest.support.utils;

import android.content.Context;

public class MachineManager {
    private static final MachineManager INSTANCE = new MachineManager();

    public static MachineManager instance() {
        return INSTANCE;
    }

    public String getMachine(Context context) {
        return com.ecook.adsdk.support.utils.MachineManager.instance().getMachine(context);
    }
}
