/*
 * Holds app-wide constants (preference keys, page links, login platform names) and thin static
 * accessors over SPUtil preferences, so settings, login and startup code share the same keys. The
 * privacy-consent flag stored here decides in App.onCreate whether analytics and full init run at
 * launch. getPrivacyLink picks the policy page by install channel.
 */
package com.pelmebex.dance.support;

import android.text.TextUtils;

import com.brisafen.support.utils.SPUtil;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.HashMap;
import java.util.Map;

public class Config {
    public static final String KEY_AUTO_PLAY_IN_WIFI = "key_auto_play_in_wifi";
    public static final String KEY_ENABLE_RED_DOT = "key_enable_red_dot";
    /**
     * 60 seconds in milliseconds; it is the full countdown used once no earlier expiration is
     * still pending.
     */
    public static final long DEFAULT_COUNT_DOWN_DURATION = 60 * 1000;
    public static final String KEY_LOGIN_CODE_EXPIRATION_TIME = "key_expiration_time";
    public static final long REPORT_COUNTDOWN_TIME_SECOND = 30L;//举报倒计时时间,单位：秒
    public static final String KEY_AGREE_PRIVACY="key_agree_privacy";//是否同意隐私



    public static final String USER_LINK = "https://static.example/html/user_agreement.html";
    public static final String PRIVACY_LINK = "https://static.example/html/privacy_policy.html";
    public static final String APP_INFO_LIST_LINK = "https://static.example/html/personal_info_list.html";
    public static final String SDK_LIST_LINK = "https://static.example/html/sdk_list.html";//第三方SDK目录页面
    public static final String HW_XM_MZ_PRIVACY_LINK = "https://static.example/html/privacy_policy_hw.html";


    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_PHONE = "phone";
    public static final String PLATFORM_WECHAT = "weixin";
    public static final String PLATFORM_SINA = "sina";



    /**
     * Unknown platform codes have no entry, so getPlatformName returns null for them.
     */
    private static Map<String, String> THIRD_PART_NAME_MAP = new HashMap<>();

    static {
        THIRD_PART_NAME_MAP.put(PLATFORM_QQ, "QQ");
        THIRD_PART_NAME_MAP.put(PLATFORM_PHONE, "手机");
        THIRD_PART_NAME_MAP.put(PLATFORM_WECHAT, "微信");
        THIRD_PART_NAME_MAP.put(PLATFORM_SINA, "微博");
    }

    public static long getLoginCaptchaCountDownExpirationTime() {
        // Returns 0 when nothing has been saved, which getCaptchaCountDownTimeRemaining treats as
        // already expired.
        return SPUtil.getLong(KEY_LOGIN_CODE_EXPIRATION_TIME, 0);
    }

    public static void setLoginCaptchaCountDownExpirationTime(long expirationTime) {
        SPUtil.putLong(KEY_LOGIN_CODE_EXPIRATION_TIME, expirationTime);
    }

    /**
     * Example: with expiration 70000 and now 50000 the result is 20000 ms; with now 80000, or with
     * an expiration of 0, it is a fresh 60000 ms.
     */
    public static long getCaptchaCountDownTimeRemaining(long expirationTime) {
        long remaining;
        long now = System.currentTimeMillis();
        if (now < expirationTime) {
            remaining = expirationTime - now;
        } else {
            remaining = Config.DEFAULT_COUNT_DOWN_DURATION;
        }
        return remaining;
    }

    public interface NewsDetailsConstans {
        String KARTICLECONTENTPO_PARAGRAPH = "paragraph";//文本内容段落
        String KARTICLECONTENTPO_LEFTTITLE = "lefttitle"; //新闻左标题
        String KARTICLECONTENTPO_CENTERTITLE = "centertitle";//新闻居中标题
        String KARTICLECONTENTPO_IMAGE = "image";//新闻图片
        String KARTICLECONTENTPO_IMAGE_DESC = "image-desc";//新闻图片标题
        String KARTICLECONTENTPO_IMAGE_CENTER = "image-center";//居中显示的新闻图片
        String KARTICLECONTENTPO_VIDEO = "video";// 视频
    }

    /**
     * 是否自动播放当用户在使用wifi是
     */
    public static boolean isAutoPlayInWifi() {
        // Defaults to true when the user has never changed the setting.
        return SPUtil.getBoolean(KEY_AUTO_PLAY_IN_WIFI, true);
    }

    public static void setAutoPlayInWifi(boolean autoPlay) {
        SPUtil.putBoolean(KEY_AUTO_PLAY_IN_WIFI, autoPlay);
    }

    /**
     * 个人设置是否显示红点
     *
     * @param enableRedDot
     */
    public static void setEnableRedDot(boolean enableRedDot) {
        SPUtil.putBoolean(KEY_ENABLE_RED_DOT, enableRedDot);
    }

    public static boolean isEnableRedDot() {
        // Defaults to true when the setting was never stored.
        return SPUtil.getBoolean(KEY_ENABLE_RED_DOT, true);
    }


    public static String getPlatformName(String platformType) {
        return THIRD_PART_NAME_MAP.get(platformType);
    }

    /**
     * 是否同意隐私协议
     * @param isAgree
     */
    public static void setAgreePrivacy(boolean isAgree) {
        SPUtil.putBoolean(KEY_AGREE_PRIVACY, isAgree);
    }

    //true代表同意 false 不同意
    public static boolean isAgreePrivacy() {
        // No default is passed here, so the result for a never-set key comes from SPUtil's own
        // default.
        return SPUtil.getBoolean(KEY_AGREE_PRIVACY);
    }


    public  static boolean isVideo(String link){
        // Any non-empty link counts as a video; null and "" do not.
        return !TextUtils.isEmpty(link);
    }


    public static String getPrivacyLink() {
        String channel = UMUtils.getChannel(App.getAppContext());
        // Only these three channels get the alternate policy page; any other channel, including
        // null, gets PRIVACY_LINK, and calling equals on the literals avoids a null dereference.
        if ("tencent".equals(channel) || "meizu".equals(channel) || "xiaomi".equals(channel)) {
            return Config.HW_XM_MZ_PRIVACY_LINK;
        }
        return PRIVACY_LINK;
    }

}
