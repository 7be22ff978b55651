/*
 * Offers static replacements for Android and Java calls that expose device identifiers, network
 * addresses or other installed apps. Each one takes the receiver of the replaced call as its first
 * parameter, logs its own name under TAG, and never queries the system. The identifier calls
 * return the app's machine id from MachineManager, so callers still get a stable value. The others
 * return empty strings, empty lists, an empty enumeration or null.
 */
package com.pelmebex.dance.support;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ecook.mcabtest.support.utils.MachineManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ReplaceMethod {
    private static final String TAG = "ReplaceMethod";


    /**
     * Mac 地址，不返回真实值
     * @param wifiInfo
     * @return
     */
    public static String getMacAddress(WifiInfo wifiInfo) {
        Log.d(TAG, "getMacAddress");
        return "";
    }


    /**
     * AndroidID
     * @param contentResolver
     * @param name
     * @return
     */
    public static String getString(ContentResolver contentResolver, String name){
        Log.d(TAG, "getString");
        // Ignores both the resolver and the setting name, so every settings lookup routed here
        // returns the machine id.
        return MachineManager.instance().getMachine(App.getApplication());//改为唯一设备ID
    }


    /**
     *  IMEI/MEID
     */
    public static String getDeviceId(TelephonyManager manager) {
        Log.d(TAG, "getDeviceId");
        return MachineManager.instance().getMachine(App.getApplication());//改为唯一设备ID
    }

    /**
     *  IMSI
     */
    public static String getSubscriberId(TelephonyManager manager) {
        Log.d(TAG, "getSubscriberId");
        return MachineManager.instance().getMachine(App.getApplication());//改为唯一设备ID
    }


    /**
     *  SIM/ICCID
     */
    public static String getSimSerialNumber(TelephonyManager manager) {
        Log.d(TAG, "getSimSerialNumber");
        return "";
    }


    /**
     *  不返回已安装APP 的列表
     */
    public static List<ResolveInfo> queryIntentActivities(PackageManager packageManager, Intent intent, int flags){
        Log.d(TAG, "queryIntentActivities");
        // Returns an empty list rather than null, so callers can iterate the result without a null
        // check.
        return new ArrayList();
    }


    /**
     * 同上
     * @param packageManager
     * @param intent
     * @param flags
     * @return
     */
    public static List<ResolveInfo> queryIntentActivitiesAsUser(PackageManager packageManager, Intent intent, int flags,int userId){
        Log.d(TAG, "queryIntentActivitiesAsUser");
        return new ArrayList();
    }

    public static List<PackageInfo> getInstalledPackages(PackageManager packageManager, int flags){
        Log.d(TAG, "getInstalledPackages");
        return new ArrayList<>();
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(PackageManager packageManager){
        Log.d(TAG, "getRunningAppProcesses");
        return new ArrayList<>();//不暴露其他APP信息
    }

    public static Enumeration<InetAddress> getInetAddresses(NetworkInterface networkInterface){
        Log.d(TAG, "getInetAddresses");
        // Returns an enumeration with no elements; nextElement's null is reached only if a caller
        // skips hasMoreElements.
        return new Enumeration<InetAddress>() {
            @Override
            public boolean hasMoreElements() {
                return false;
            }

            @Override
            public InetAddress nextElement() {
                return null;
            }
        };
    }

    public static String getHostAddress(Inet4Address inet4Address){
        Log.d(TAG, "Inet4Address getHostAddress");
        return "";
    }

    public static String getHostAddress(Inet6Address inet6Address){
        Log.d(TAG, "Inet6Address getHostAddress");
        return "";
    }


    public static byte [] getHardwareAddress(NetworkInterface networkInterface){
        Log.d(TAG, "getHardwareAddress");
        // Returns null rather than an empty value, unlike the string methods above, so callers
        // must handle null.
        return null;
    }

}
