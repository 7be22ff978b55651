// Stand-in for the ShanBei rewards SDK, which can't be had: its app-info helper, the same as the
// ad SDK stand-in's (com.ecook.adsdk.support.utils.AppUtils: getAppVersionName).
package cn.shanbei.top.utils;

public class AppUtils extends com.ecook.adsdk.support.utils.AppUtils {
}
