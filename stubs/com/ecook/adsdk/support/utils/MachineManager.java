// Stand-in for the maker's ad SDK (ecook adsdk), which can't be had: the device id sent as "machine": an id generated once
// per install and kept in the SDK's preferences.
package com.ecook.adsdk.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MachineManager {
    private static final MachineManager INSTANCE = new MachineManager();

    public static MachineManager instance() {
        return INSTANCE;
    }

    public synchronized String getMachine(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ecook_ad_sdk", Context.MODE_PRIVATE);
        String machine = sp.getString("machine", null);
        if (machine == null) {
            machine = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("machine", machine).apply();
        }
        return machine;
    }
}
