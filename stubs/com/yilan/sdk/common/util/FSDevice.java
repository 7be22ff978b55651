// Stand-in for the Yilan video SDK, which can't be had: its device-info switch; no device info is collected.
package com.yilan.sdk.common.util;

public class FSDevice {
    public static void setSensitiveEnable(boolean enable) {
    }
}
