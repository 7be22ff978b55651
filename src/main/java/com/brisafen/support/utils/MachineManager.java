package com.brisafen.support.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device ids sent with every request.
 */
public class MachineManager {

    private static final String SP_NAME = "brisafen_machine";
    private static final String KEY_MACHINE = "machine";

    private static final MachineManager INSTANCE = new MachineManager();

    private String mMachine;

    public static MachineManager instance() {
        return INSTANCE;
    }

    /**
     * A random id generated on first use and kept in preferences, so it stays the same until the
     * app data is cleared.
     */
    public synchronized String getMachine(Context context) {
        if (mMachine == null) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            mMachine = sp.getString(KEY_MACHINE, null);
            if (mMachine == null) {
                mMachine = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(KEY_MACHINE, mMachine).apply();
            }
        }
        return mMachine;
    }

    /**
     * Id derived from ANDROID_ID, which survives a reinstall; the generated machine id when the
     * system gives none.
     */
    public String getNewMachine(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? getMachine(context) : MD5Util.md5(androidId);
    }

    /**
     * The device IMEI, "" without the phone-state permission or when the system refuses it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
