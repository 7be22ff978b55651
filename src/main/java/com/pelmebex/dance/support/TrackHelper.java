/*
 * Keeps an ordered table of analytics event ids and sends tracked events to two sinks. Every track
 * call first passes the id, and any attributes, to BaseTrackHelper. Only ids found as keys of maps
 * are then also logged and sent to ADMobEv with their display name, with the attributes sent as
 * the map's toString text. The overloads without a Context, and the key/value overload, all lead
 * into the two methods that take a Context. saveAsFile writes the same table as id,name,type lines
 * to a fixed path on external storage. The string constants are the ids callers pass in, and some
 * have no entry in maps, so they reach BaseTrackHelper only.
 */
package com.pelmebex.dance.support;

import android.content.Context;

import com.admob.admobevwindow.ADMobEv;
import com.pelmebex.dance.abtest.tab.data.bean.UmengEventBean;
import com.brisafen.base.BaseTrackHelper;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.ToastUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TrackHelper {
    /**
     * Type code stored in a bean for events that carry attribute values; saveAsFile writes it as
     * the third column, so a multi-parameter entry exports as id,name,0.
     */
    public static final String EVENT_TYPE_MULTI_PARAMETER = "0";//事件类型：多参数
    /**
     * Type code for plain counted events; such an entry exports as a line ending in 1, for example
     * the tab_two row ends with ,1.
     */
    public static final String EVENT_TYPE_COUNT = "1";//事件类型累计的次数
    /**
     * Lookup table from event id to its bean (id, display name, type code), filled by the instance
     * initializer of an anonymous LinkedHashMap subclass when the class loads. LinkedHashMap keeps
     * insertion order, which is the row order saveAsFile exports. The field is public, static and
     * not final, so any code that edits or replaces it changes which ids reach ADMobEv.
     */
    public static Map<String, UmengEventBean> maps = new LinkedHashMap<String, UmengEventBean>() {
        {
            // Each key is repeated as the bean's first argument. track looks entries up by key
            // with maps.get(eventId), so the key string is what must match the id callers pass.
            put("event_no_wifi_video_intent", new UmengEventBean("event_no_wifi_video_intent", "没有连WIFI-直接点击跳转次数", EVENT_TYPE_COUNT));
            put("event_wifi_video_play_count", new UmengEventBean("event_wifi_video_play_count", "连接wifi-自动播放次数", EVENT_TYPE_COUNT));
            put("event_wifi_video_intent_count", new UmengEventBean("event_wifi_video_intent_count", "连接WiFi-点击跳转次数", EVENT_TYPE_COUNT));
            // Registered as multi-parameter, which marks it for the attribute overloads; nothing
            // in this class checks that the type code matches the overload a caller uses.
            put("top_tab_click", new UmengEventBean("top_tab_click", "首页-顶部各频道tab点击次数", EVENT_TYPE_MULTI_PARAMETER));
            // home_video_play is put again further down with the multi-parameter type. That later
            // put replaces this bean, but LinkedHashMap keeps the key at this first position, so
            // the export lists it here with the later name and type 0.
            put("home_video_play", new UmengEventBean("home_video_play", "首页-视频播放按钮点击次数", EVENT_TYPE_COUNT));
            put("home_video_author_click", new UmengEventBean("home_video_author_click", "首页-视频下作者头像点击次数", EVENT_TYPE_COUNT));
            put("home_video_like_click", new UmengEventBean("home_video_like_click", "首页-视频下爱心浏览量图标点击次数", EVENT_TYPE_COUNT));
            put("home_video_wx_click", new UmengEventBean("home_video_wx_click", "首页-视频下分享到微信图标点击次数", EVENT_TYPE_COUNT));
            put("home_video_down_refresh", new UmengEventBean("home_video_down_refresh", "首页-各频道下拉刷新次数", EVENT_TYPE_MULTI_PARAMETER));
            put("bottom_tab_dance_click", new UmengEventBean("bottom_tab_dance_click", "首页-底部tab广场舞点击次数", EVENT_TYPE_COUNT));
            put("bottom_tab_mine_click", new UmengEventBean("bottom_tab_mine_click", "首页-底部tab我点击次数", EVENT_TYPE_COUNT));
            // Keyed tab_two, the value of EVENT_BOTTOM_TAB_GAME; TAB_GAME holds game, which is a
            // different id and has no entry here.
            put("tab_two", new UmengEventBean("tab_two", "首页-底部tab游戏点击次数", EVENT_TYPE_COUNT));
            put("video_detail_play", new UmengEventBean("video_detail_play", "各视频播放详情页-播放启动/暂停按钮点击次数", EVENT_TYPE_MULTI_PARAMETER));
            put("video_detail_fulscreen_play", new UmengEventBean("video_detail_fulscreen_play", "各视频播放详情页-全屏播放按钮点击", EVENT_TYPE_MULTI_PARAMETER));
            put("video_detail_fulscreen_back", new UmengEventBean("video_detail_fulscreen_back", "各视频播放详情页-退出全屏播放按钮点击", EVENT_TYPE_MULTI_PARAMETER));
            put("video_detail_collect_click", new UmengEventBean("video_detail_collect_click", "各视频播放详情页-收藏图标点击次数", EVENT_TYPE_COUNT));
            put("video_detail_share_click", new UmengEventBean("video_detail_share_click", "各视频播放详情页-分享给朋友点击次数", EVENT_TYPE_COUNT));
            put("video_detail_up_refresh", new UmengEventBean("video_detail_up_refresh", "各视频播放详情页-向上滑动次数", EVENT_TYPE_MULTI_PARAMETER));
            put("video_detail_morelike_click", new UmengEventBean("video_detail_morelike_click", "各视频播放详情页-任意猜你喜欢内容点击次数", EVENT_TYPE_MULTI_PARAMETER));
            put("video_detail_collect_login", new UmengEventBean("video_detail_collect_login", "各视频播放详情页-点击收藏后登录页弹出次数", EVENT_TYPE_COUNT));
            put("home_tab_photo_login", new UmengEventBean("home_tab_photo_login", "首页-点击底部拍照图标后登录页弹出次数", EVENT_TYPE_COUNT));
            put("home_tab_sport_login", new UmengEventBean("home_tab_sport_login", "运动频道-点击开始运动后登录页弹出次数", EVENT_TYPE_COUNT));
            put("mine_top_login_click", new UmengEventBean("mine_top_login_click", "我的-顶部点击登录点击", EVENT_TYPE_COUNT));
            put("mine_top_collect_click", new UmengEventBean("mine_top_collect_click", "我的-点击登录下收藏点击", EVENT_TYPE_COUNT));
            put("mine_top_works_click", new UmengEventBean("mine_top_works_click", "我的-点击登录下作品点击", EVENT_TYPE_COUNT));
            put("mine_history_click", new UmengEventBean("mine_history_click", "我的-菜单栏-浏览历史点击", EVENT_TYPE_COUNT));
            put("mine_help_feedback_click", new UmengEventBean("mine_help_feedback_click", "我的-菜单栏-帮助和反馈点击", EVENT_TYPE_COUNT));
            put("mine_clear_cache_click", new UmengEventBean("mine_clear_cache_click", "我的-菜单栏-清除缓存点击", EVENT_TYPE_COUNT));
            put("mine_about_us_click", new UmengEventBean("mine_about_us_click", "我的-菜单栏-关于点击", EVENT_TYPE_COUNT));
            put("sport_start_click", new UmengEventBean("sport_start_click", "运动频道-开始运动点击次数", EVENT_TYPE_COUNT));
            put("sport_timer_continue_click", new UmengEventBean("sport_timer_continue_click", "运动频道-开始运动-计时页-暂停/继续按钮点击", EVENT_TYPE_COUNT));
            put("sport_timer_end_click", new UmengEventBean("sport_timer_end_click", "运动频道-开始运动-计时页-结束运动点击", EVENT_TYPE_COUNT));
            put("sport_timer_back_click", new UmengEventBean("sport_timer_back_click", "运动频道-开始运动-计时页-返回图标点击次数", EVENT_TYPE_COUNT));
            put("upload_video_click", new UmengEventBean("upload_video_click", "首页-底部拍照图标点击次数", EVENT_TYPE_COUNT));
            put("upload_local_video_click", new UmengEventBean("upload_local_video_click", "首页-底部拍照-本地上传按钮点击", EVENT_TYPE_COUNT));
            put("upload_net_video_covers_click", new UmengEventBean("upload_net_video_covers_click", "首页-底部拍照-在线视频-上传封面点击", EVENT_TYPE_COUNT));
            put("upload_net_video_titleinput_click", new UmengEventBean("upload_net_video_titleinput_click", "首页-底部拍照-在线视频-标题输入框点击", EVENT_TYPE_COUNT));
            put("upload_net_video_descinput_click", new UmengEventBean("upload_net_video_descinput_click", "首页-底部拍照-在线视频-简介输入框点击", EVENT_TYPE_COUNT));
            put("upload_net_video_linkedinput_click", new UmengEventBean("upload_net_video_linkedinput_click", "首页-底部拍照-在线视频-链接输入框点击", EVENT_TYPE_COUNT));
            put("upload_net_video_uploadbtn", new UmengEventBean("upload_net_video_uploadbtn", "首页-底部拍照-在线视频-上传按钮点击", EVENT_TYPE_COUNT));
            put("upload_net_video_click", new UmengEventBean("upload_net_video_click", "首页-底部拍照-在线视频按钮点击", EVENT_TYPE_COUNT));
            put("sport_dialog_show", new UmengEventBean("sport_dialog_show", "首页-运动引导弹框次数", EVENT_TYPE_COUNT));
            put("sport_dialog_go_click", new UmengEventBean("sport_dialog_go_click", "首页-运动引导弹框-立即前往点击次数", EVENT_TYPE_COUNT));
            put("sport_dialog_dance_click", new UmengEventBean("sport_dialog_dance_click", "首页-运动引导弹框-先学广场舞点击次数", EVENT_TYPE_COUNT));
            put("home_channel_show", new UmengEventBean("home_channel_show", "首页-各频道PV+UV", EVENT_TYPE_COUNT));
            put("home_channel_close", new UmengEventBean("home_channel_close", "首页-跳出次数", EVENT_TYPE_COUNT));
            put("detail_has_banner_ad", new UmengEventBean("detail_has_banner_ad", "视频详情页banner", EVENT_TYPE_COUNT));
            // Registered like every other entry, so this A/B test event reaches ADMobEv as well as
            // BaseTrackHelper and appears in the export.
            put("dev_gcw_ab_d_test_v2", new UmengEventBean("dev_gcw_ab_d_test_v2", "测试 A/B 测试下分的用户区间量是否干净", EVENT_TYPE_MULTI_PARAMETER));
            // The ad SDK failure and splash events are multi-parameter, so callers pass details
            // through the attribute map, which reaches ADMobEv as its toString text.
            put("event_ad_init_api_request_fail", new UmengEventBean("event_ad_init_api_request_fail", "广告控制SDK初始化失败", EVENT_TYPE_MULTI_PARAMETER));
            put("event_splash_cold_request", new UmengEventBean("event_splash_cold_request", "冷启动开屏", EVENT_TYPE_MULTI_PARAMETER));
            put("event_splash_hot_request", new UmengEventBean("event_splash_hot_request", "热启动开屏", EVENT_TYPE_MULTI_PARAMETER));
            put("dev_user_in_back_time", new UmengEventBean("dev_user_in_back_time", "统计用户在后台然后回到前台的事件", EVENT_TYPE_MULTI_PARAMETER));
            put("top_tab_selected_display", new UmengEventBean("top_tab_selected_display", "广场舞频道-顶部精选栏打开次数", EVENT_TYPE_COUNT));
            put("top_tab_selected_click_slide", new UmengEventBean("top_tab_selected_click_slide", "广场舞频道-精选列表上下滑动次数", EVENT_TYPE_COUNT));
            put("video_play_assembly_voice_display", new UmengEventBean("video_play_assembly_voice_display", "视频播放页-后台小组件-开启声音图标展示次数多参数a纯图标b非纯图标", EVENT_TYPE_MULTI_PARAMETER));
            put("video_play_assembly_voice_click", new UmengEventBean("video_play_assembly_voice_click", "视频播放页-后台小组件-开启声音图标点击次数多参数a纯图标b非纯图标", EVENT_TYPE_MULTI_PARAMETER));
            put("video_play_suspend_click", new UmengEventBean("video_play_suspend_click", "视频播放页-视频中心-暂停按钮点击次数", EVENT_TYPE_COUNT));
            put("own_release_works_click", new UmengEventBean("own_release_works_click", "我的频道-发布作品按钮点击次数", EVENT_TYPE_COUNT));
            put("Share_click", new UmengEventBean("Share_click", "分享点击次数", EVENT_TYPE_MULTI_PARAMETER));
            put("Content_share_click", new UmengEventBean("Content_share_click", "分享内容点击次数", EVENT_TYPE_MULTI_PARAMETER));
            put("Place_share_click", new UmengEventBean("Place_share_click", "分享内容去向", EVENT_TYPE_MULTI_PARAMETER));
            put("Diet_channel_unfold", new UmengEventBean("Diet_channel_unfold", "饮食频道打开次数", EVENT_TYPE_COUNT));
            // This display name ends in a space, as do the next two; the space is carried into the
            // log text, the name sent to ADMobEv and the exported line.
            put("Diet_channel_staytime", new UmengEventBean("Diet_channel_staytime", "饮食频道停留时长 ", EVENT_TYPE_MULTI_PARAMETER));
            put("Follow_dance_channel_unfold", new UmengEventBean("Follow_dance_channel_unfold", "跟着跳频道打开次数 ", EVENT_TYPE_COUNT));
            put("Follow_dance_channel_content_click", new UmengEventBean("Follow_dance_channel_content_click", "跟着跳频道-内容点击次数 ", EVENT_TYPE_MULTI_PARAMETER));
            put("Video_play_function_click", new UmengEventBean("Video_play_function_click", "视频播放页-功能按钮点击次数", EVENT_TYPE_MULTI_PARAMETER));
            put("Video_play_function_close", new UmengEventBean("Video_play_function_close", "视频播放页-功能使用退出次数", EVENT_TYPE_MULTI_PARAMETER));
            put("Video_play_function_staytime", new UmengEventBean("Video_play_function_staytime", "视频播放页-功能使用时长", EVENT_TYPE_MULTI_PARAMETER));
            put("Video_play_page_unfold", new UmengEventBean("Video_play_page_unfold", "视频播放页打开次数", EVENT_TYPE_MULTI_PARAMETER));
            // Duplicate key: this put overwrites the earlier home_video_play bean, so lookups
            // through EVENT_HOME_VIDEO_PLAY or HOME_VIDEO_PLAY both return this name and type.
            put("home_video_play", new UmengEventBean("home_video_play", "广场舞频道-视频播放按钮点击次数", EVENT_TYPE_MULTI_PARAMETER));
            put("Dance_channel_dance_content_click", new UmengEventBean("Dance_channel_dance_content_click", "广场舞频道-广场舞栏目内容点击次数", EVENT_TYPE_MULTI_PARAMETER));
            put("Dance_channel_dance_content_display", new UmengEventBean("Dance_channel_dance_content_display", "广场舞频道-广场舞栏目展示次数", EVENT_TYPE_MULTI_PARAMETER));
            put("Jump_channel_collection_click", new UmengEventBean("Jump_channel_collection_click", "跟着跳频道_右上角收藏按钮点击次数", EVENT_TYPE_COUNT));
            put("Video_play_relevancy_display", new UmengEventBean("Video_play_relevancy_display", "视频播放页-关联教程展示次数", EVENT_TYPE_COUNT));
            put("Video_play_relevancy_click", new UmengEventBean("Video_play_relevancy_click", "视频播放页-关联教程点击次数", EVENT_TYPE_COUNT));
            put("Collect_click", new UmengEventBean("Collect_click", "收藏次数", EVENT_TYPE_MULTI_PARAMETER));
            put("Video_detail_play_type_switch", new UmengEventBean("Video_detail_play_type_switch", "视频详情页-播放类型切换次数", EVENT_TYPE_MULTI_PARAMETER));
            put("Video_detail_recommend_click", new UmengEventBean("Video_detail_recommend_click", "视频详情页-相关推荐内容点击次数", EVENT_TYPE_MULTI_PARAMETER));
            put("Tab_buttom_click", new UmengEventBean("Tab_buttom_click", "底部tab点击次数", EVENT_TYPE_MULTI_PARAMETER));
            put("Login_by_collect", new UmengEventBean("Login_by_collect", "点击收藏调起登录次数", EVENT_TYPE_COUNT));
            put("Login_success_by_collect", new UmengEventBean("Login_success_by_collect", "点击收藏调起登录后登录成功", EVENT_TYPE_COUNT));
            put("History_page_unfold", new UmengEventBean("History_page_unfold", "浏览历史页打开次数", EVENT_TYPE_MULTI_PARAMETER));
            // The display name equals the id, so the log, ADMobEv and the export show
            // Release_click in both places.
            put("Release_click", new UmengEventBean("Release_click", "Release_click", EVENT_TYPE_MULTI_PARAMETER));
            put("Welfare_page_unfold", new UmengEventBean("Welfare_page_unfold", "打开任务主页", EVENT_TYPE_MULTI_PARAMETER));
            put("Welfare_page_login_button_click", new UmengEventBean("Welfare_page_login_button_click", "任务主页点击去登陆按钮", EVENT_TYPE_COUNT));
            put("Reward_popup_show", new UmengEventBean("Reward_popup_show", "奖励弹窗展示", EVENT_TYPE_COUNT));
            put("Reward_popup_click", new UmengEventBean("Reward_popup_click", "奖励弹窗点击", EVENT_TYPE_COUNT));
            put("Sign_in_notice_popup_show", new UmengEventBean("Sign_in_notice_popup_show", "签到提醒弹窗展示", EVENT_TYPE_COUNT));
            put("Sign_in_notice_popup_click", new UmengEventBean("Sign_in_notice_popup_click", "签到提醒弹窗点击", EVENT_TYPE_COUNT));
            put("home_page_welfare_icon_click", new UmengEventBean("home_page_welfare_icon_click", "首页-福利入口点击", EVENT_TYPE_COUNT));
            put("details_page_welfare_icon_click", new UmengEventBean("details_page_welfare_icon_click", "详情页-福利入口点击", EVENT_TYPE_COUNT));
            put("home_page_feed_banner_show", new UmengEventBean("home_page_feed_banner_show", "首页-信息流运营位展示", EVENT_TYPE_COUNT));
            put("home_page_feed_banner_click", new UmengEventBean("home_page_feed_banner_click", "首页-信息流运营位点击", EVENT_TYPE_COUNT));
            // Last put, so it is the last exported row. Its name describes a type attribute with
            // the values finish or unfinish, sent for example as track(ctx, PRE_VIDEO_AD_FINISH,
            // "type", "finish").
            put("pre_video_AD_finish", new UmengEventBean("pre_video_AD_finish", "视频片头广告结束展示是否完整展示-type-是-finish-否-unfinish", EVENT_TYPE_MULTI_PARAMETER));
        }
    };

    /**
     * Public no-op constructor; all state and methods are static, so an instance carries nothing.
     */
    public TrackHelper() {
    }

    /**
     * Uses the application context, so callers without a Context can still track; this gives the
     * same result as passing a null context to the Context overload.
     */
    public static void track(String eventId, Map<String, Object> eventAttrs) {
        track(App.getAppContext(), eventId, eventAttrs);
    }

    /**
     * Main path for events with attributes. BaseTrackHelper is called first, so every id is sent
     * there even with no entry in maps, while the ADMobEv step runs only for registered ids. Any
     * Exception from either sink or from the attribute map is caught and only logged, so a
     * tracking failure never reaches the caller.
     */
    public static void track(Context context, String eventId, Map<String, Object> eventAttrs) {
        try {
            // A null context is replaced with the application context before the sinks are called.
            if (context== null){
                context = App.getAppContext();
            }
            // Runs before the registration check, so ids missing from maps, such as openApp, still
            // reach this sink.
            BaseTrackHelper.track(eventId, eventAttrs);
            // Null for ids absent from maps, which is the case that skips the log line and
            // ADMobEv.
            UmengEventBean eventBean = maps.get(eventId);
            if (null != eventBean) {
                // If eventAttrs is null, this toString throws NullPointerException. The catch
                // below then logs the fixed error line and ADMobEv is not called, although
                // BaseTrackHelper has already received the event.
                LogUtils.d("埋点事件名: " + maps.get(eventId).getEventName() + "事件参数" + eventId + "  埋点参数 :" + eventAttrs.toString());
                // Attributes are flattened to Map.toString text and sent with the id and its
                // registered display name. For example, a one-entry map with key type and value
                // finish is sent as {type=finish}.
                ADMobEv.getInstance().addEv(eventId, maps.get(eventId).getEventName(), eventAttrs.toString());
            }
        }catch (Exception e){
            // Only a fixed message is logged; the exception is dropped, so the log does not say
            // which event id failed.
            LogUtils.d("埋点事件名: error " );
        }

    }

    /**
     * Attribute-free variant that supplies the application context.
     */
    public static void track(String eventId) {
        track(App.getAppContext(), eventId);
    }

    /**
     * Same order as the attribute overload: BaseTrackHelper always first, then ADMobEv for
     * registered ids only, here without an attribute string. Exceptions are caught and ignored
     * with no log line.
     */
    public static void track(Context context, String eventId) {
        try {
            if (context== null){
                context = App.getAppContext();
            }
            // Called for every id, whether or not it is registered.
            BaseTrackHelper.track(eventId);
            UmengEventBean eventBean = maps.get(eventId);
            if (null != eventBean) {
                LogUtils.d("埋点事件名: " + maps.get(eventId).getEventName() + "事件参数" + eventId);
                // Two-argument addEv: the id and display name only, with no attribute text.
                ADMobEv.getInstance().addEv(eventId, maps.get(eventId).getEventName());
            }
        }catch (Exception e){

        }

    }

    /**
     * Wraps one key/value pair in a HashMap sized for a single entry and hands it to the attribute
     * overload, so a registered event reaches ADMobEv as {attrKey=attrVal}. HashMap accepts a null
     * key or value, and it shows as null in that text.
     */
    public static void track(Context context, String eventId, String attrKey, String attrVal) {
        Map<String, Object> map = new HashMap<>(1);
        map.put(attrKey, attrVal);
        track(context, eventId, map);
    }

    /* 将埋点事件列表（事件id,事件名,类型）导出到文件 */
    public static void saveAsFile() {
        // Collects one line per entry as id,name,type. For example, the tab_two entry gives
        // tab_two, then its display name, then 1. Names are written as they are, so a comma inside
        // a name would add a column.
        StringBuffer buffer = new StringBuffer();
        // Iterates in insertion order, so rows follow the order of the puts above, with the single
        // home_video_play row at its first position.
        for (String eventId : maps.keySet()) {
            buffer.append(eventId);
            buffer.append(",");
            buffer.append(maps.get(eventId).getEventName() + "," + maps.get(eventId).getType() + "\n");
        }
        // Declared outside the try so the finally block can close it; it stays null if the file or
        // writer could not be created.
        FileWriter writer = null;
        try {
            // Fixed path on primary external storage. If creating or writing the file throws
            // IOException, the stack trace is printed and no toast is shown.
            File file = new File("/storage/emulated/0/event.txt");
            if (!file.exists()) {
                // The boolean result is ignored; the FileWriter below creates the file itself when
                // it is absent.
                file.createNewFile();
            }
            // Opens the file in overwrite mode, so each export replaces the previous file instead
            // of appending to it.
            writer = new FileWriter("/storage/emulated/0/event.txt");
            writer.write(buffer.toString());
            // The toast shows once write returns, before the finally block flushes and closes the
            // writer, so an error during close is printed after the user has already seen the
            // message.
            ToastUtil.show("导出结束");
        } catch (IOException e) {
            // The failure is only printed; the method returns normally, and the caller gets no
            // signal.
            e.printStackTrace();
        } finally {
            // Skipped when the FileWriter constructor threw, since there is then no stream to
            // release.
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * openApp has no entry in maps, so tracking it reaches BaseTrackHelper only and is neither
     * logged nor sent to ADMobEv.
     */
    public static final String EVENT_OPEN_APP = "openApp";
    /* 首页-顶部各频道tab点击次数 */
    public static final String EVENT_TOP_TAB_CLICK = "top_tab_click";
    /* 首页-视频播放按钮点击次数 */
    public static final String EVENT_HOME_VIDEO_PLAY = "home_video_play";
    /* 首页-视频下作者头像点击次数 */
    public static final String EVENT_HOME_VIDEO_AUTHOR = "home_video_author_click";
    /* 首页-视频下爱心浏览量图标点击次数 */
    public static final String EVENT_HOME_VIDEO_LIKE = "home_video_like_click";
    /* 首页-视频下分享到微信图标点击次数 */
    public static final String EVENT_HOME_VIDEO_WX = "home_video_wx_click";
    /* 首页-各频道下拉刷新次数 */
    public static final String EVENT_HOME_DOWN_REFRESH = "home_video_down_refresh";
    /**
     * These three wifi ids are registered, so they go to both sinks.
     */
    public static final String EVENT_NO_WIFI_VIDEO_INTENT = "event_no_wifi_video_intent";//没有连WIFI-直接点击跳转次数
    public static final String EVENT__WIFI_VIDEO_INTENT_COUNT = "event_wifi_video_intent_count";//连接WiFi-点击跳转次数
    public static final String EVENT__WIFI_VIDEO_PLAY_COUNT = "event_wifi_video_play_count";//连接wifi-自动播放次数
    /* 首页-底部tab我点击次数  */
    public static final String EVENT_BOTTOM_TAB_MINE = "bottom_tab_mine_click";
    /*  首页-底部tab广场舞点击次数 */
    public static final String EVENT_BOTTOM_TAB_DANCE = "bottom_tab_dance_click";
    /*   首页-底部tab游戏点击次数 */
    public static final String EVENT_BOTTOM_TAB_GAME = "tab_two";
    /*   各视频播放详情页-播放启动/暂停按钮点击次数  */
    public static final String EVENT_VIDEO_DETAIL_PLAY = "video_detail_play";
    /*    各视频播放详情页-全屏播放按钮点击次数  */
    public static final String EVENT_VIDEO_DETAIL_FULLSCREEN_PLAY = "video_detail_fulscreen_play";
    /*    各视频播放详情页-退出全屏播放按钮点击  */
    public static final String EVENT_VIDEO_DETAIL_FULLSCREEN_BACK = "video_detail_fulscreen_back";
    /*    各视频播放详情页-收藏图标点击次数  */
    public static final String EVENT_VIDEO_DETAIL_COLLECT_CLICK = "video_detail_collect_click";
    /*    各视频播放详情页-分享给朋友点击次数  */
    public static final String EVENT_VIDEO_DETAIL_SHARE_CLICK = "video_detail_share_click";
    /*  各视频播放详情页-向上滑动次数   */
    public static final String EVENT_VIDEO_DETAIL_UP_REFRESH = "video_detail_up_refresh";
    /* 各视频播放详情页-任意猜你喜欢内容点击次数 */
    public static final String EVENT_VIDEO_DETAIL_MORELIKE_CLICK = "video_detail_morelike_click";
    /*  各视频播放详情页-点击收藏后登录页弹出次数   */
    public static final String EVENT_VIDEO_DETAIL_COLLECT_LOGIN = "video_detail_collect_login";
    /*  首页-点击底部拍照图标后登录页弹出次数   */
    public static final String EVENT_TAB_PHOTO_LOGIN = "home_tab_photo_login";
    /*  运动频道-点击开始运动后登录页弹出次数   */
    public static final String EVENT_TAB_SPORT_LOGIN = "home_tab_sport_login";
    /*     我的-顶部点击登录点击   */
    public static final String EVENT_MINE_TOP_LOGIN_CLICK = "mine_top_login_click";
    /*    我的-点击登录下收藏点击   */
    public static final String EVENT_MINE_TOP_COLLECT_CLICK = "mine_top_collect_click";
    /*     我的-点击登录下作品点击   */
    public static final String EVENT_MINE_TOP_WORKS_CLICK = "mine_top_works_click";
    /*     我的-菜单栏-浏览历史点击   */
    public static final String EVENT_MINE_HISTORY_CLICK = "mine_history_click";
    /*  我的-菜单栏-帮助和反馈点击   */
    public static final String EVENT_MINE_HELP_FEEDBACK_CLICK = "mine_help_feedback_click";
    /*   我的-菜单栏-清除缓存点击   */
    public static final String EVENT_MINE_CLEAR_CACHE_CLICK = "mine_clear_cache_click";
    /*  我的-菜单栏-关于点击   */
    public static final String MINE_ABOUT_US_CLICK = "mine_about_us_click";
    /*  运动频道-开始运动点击次数   */
    public static final String SPORT_START_CLICK = "sport_start_click";
    /*运动频道-开始运动-计时页-暂停/继续按钮点击   */
    public static final String EVENT_TIMER_PAGER_CONTINUE_CLICK = "sport_timer_continue_click";
    /*   运动频道-开始运动-计时页-结束运动点击   */
    public static final String EVENT_TIMER_PAGER_END_CLICK = "sport_timer_end_click";
    /*   运动频道-开始运动-计时页-返回图标点击次数   */
    public static final String EVENT_TIMER_PAGER_BACK_CLICK = "sport_timer_back_click";
    /*     首页-底部拍照-在线视频按钮点击   */
    public static final String EVENT_NET_VIDEO_CLICK = "upload_net_video_click";
    /*     首页-底部拍照-本地上传按钮点击   */
    public static final String UPLOAD_LOCAL_VIDEO_CLICK = "upload_local_video_click";
    /**
     * No key in maps matches this id, so it reaches BaseTrackHelper only and is absent from the
     * export.
     */
    public static final String UPLOAD_LOCAL_VIDEO_SHOW = "upload_local_video_show";
    /*     首页-底部拍照-在线视频-上传封面点击   */
    public static final String EVENT_NET_VIDEO_COVERS_CLICK = "upload_net_video_covers_click";
    /*     首页-底部拍照-在线视频-标题输入框点击   */
    public static final String EVENT_NET_VIDEO_TITLE_INPUT = "upload_net_video_titleinput_click";
    /*首页-底部拍照-在线视频-简介输入框点击   */
    public static final String EVENT_NET_VIDEO_DESC_INPUT = "upload_net_video_descinput_click";
    /*     首页-底部拍照-在线视频-链接输入框点击   */
    public static final String EVENT_NET_VIDEO_LINKED_INPUT = "upload_net_video_linkedinput_click";
    /*    首页-底部拍照-在线视频-上传按钮点击   */
    public static final String EVENT_NET_VIDEO_UPLOAD_CLICK = "upload_net_video_uploadbtn";
    /*     首页-底部拍照图标点击次数   */
    public static final String UPLOAD_VIDEO_CLICK = "upload_video_click";
    /*     首页-运动引导弹框次数   */
    public static final String EVENT_SPORT_DIALOG_SHOW = "sport_dialog_show";
    /*     首页-运动引导弹框-立即前往点击次数   */
    public static final String EVENT_SPORT_DIALOG_GO_CLICK = "sport_dialog_go_click";
    /* 首页-运动引导弹框-先学广场舞点击次数   */
    public static final String EVENT_SPORT_DIALOG_DANCE_CLICK = "sport_dialog_dance_click";
    /* 首页-各频道PV+UV   */
    public static final String EVENT_HOME_CHANNEL_SHOW = "home_channel_show";
    /* 首页-跳出   */
    public static final String EVENT_HOME_CHANNEL_CLOSE = "home_channel_close";
    /* 视频详情页banner  */
    public static final String EVENT_DETAIL_HAS_BAN_AD = "detail_has_banner_ad";
    /* 测试 A/B 测试下分的用户区间量是否干净  */
    public static final String EVENT_AB_D_TEST = "dev_gcw_ab_d_test_v2";
    /*   广告控制SDK初始化失败  */
    public static final String EVENT_AD_INIT_API_REQUEST_FAIL = "event_ad_init_api_request_fail";
    /* 冷启动开屏*/
    public static final String EVENT_SPLASH_COLD_REQUEST = "event_splash_cold_request";
    /* 热启动开屏*/
    public static final String EVENT_SPLASH_HOT_REQUEST = "event_splash_hot_request";

    /*    统计用户在后台然后回到前台的事件   */
    public static final String DEV_USER_IN_BACK_TIME = "dev_user_in_back_time";
    /*    后台小组件-开启声音图标展示次数   */
    public static final String VIDEO_PLAY_ASSEMBLY_VOICE_DISPLAY = "video_play_assembly_voice_display";
    /*    视频播放页-后台小组件-开启声音图标点击次数   */
    public static final String VIDEO_PLAY_ASSEMBLY_VOICE_CLICK = "video_play_assembly_voice_click";
    /*    视频片头广告结束展示是否完整展示   */
    public static final String PRE_VIDEO_AD_FINISH = "pre_video_AD_finish";
    /*    视频播放页-视频中心-暂停按钮点击次数    */
    public static final String VIDEO_PLAY_SUSPEND_CLICK = "video_play_suspend_click";
    /*     我的频道-发布作品按钮点击次数    */
    public static final String OWN_RELEASE_WORKS_CLICK = "own_release_works_click";

    /**
     * The ids from here on mix capital letters. The lookup in maps is case-sensitive, so each must
     * match its key exactly, for example Share_click and not share_click.
     */
    final public static String TOP_TAB_SELECTED_DISPLAY = "top_tab_selected_display";//广场舞频道-顶部精选栏打开次数
    final public static String TOP_TAB_SELECTED_CLICK_SLIDE = "top_tab_selected_click_slide";//广场舞频道-精选列表上下滑动次数
    final public static String SHARE_CLICK = "Share_click";//分享点击次数
    final public static String CONTENT_SHARE_CLICK = "Content_share_click";//分享内容点击次数
    final public static String PLACE_SHARE_CLICK = "Place_share_click";//分享内容去向
    final public static String DIET_CHANNEL_UNFOLD = "Diet_channel_unfold";//饮食频道-打开次数
    final public static String DIET_CHANNEL_STAYTIME = "Diet_channel_staytime";//饮食频道-停留时长
    final public static String FOLLOW_DANCE_CHANNEL_UNFOLD = "Follow_dance_channel_unfold";//跟着跳频道-打开次数
    final public static String FOLLOW_DANCE_CHANNEL_CONTENT_CLICK = "Follow_dance_channel_content_click";//跟着跳频道-内容点击次数
    final public static String VIDEO_PLAY_FUNCTION_CLICK = "Video_play_function_click";//视频播放页-功能按钮点击次数
    final public static String VIDEO_PLAY_FUNCTION_CLOSE = "Video_play_function_close";//视频播放页-功能使用退出次数
    final public static String VIDEO_PLAY_FUNCTION_STAYTIME = "Video_play_function_staytime";//视频播放页-功能使用时长
    final public static String VIDEO_PLAY_PAGE_UNFOLD = "Video_play_page_unfold";//视频播放页-打开次数
    /**
     * Same value as EVENT_HOME_VIDEO_PLAY; both resolve to the bean left after the duplicate put.
     */
    final public static String HOME_VIDEO_PLAY = "home_video_play";//广场舞频道-视频播放按钮点击次数
    final public static String DANCE_CHANNEL_DANCE_CONTENT_CLICK = "Dance_channel_dance_content_click";//广场舞频道-广场舞栏目内容点击次数
    final public static String DANCE_CHANNEL_DANCE_CONTENT_DISPLAY = "Dance_channel_dance_content_display";//广场舞频道-广场舞栏目展示次数
    final public static String JUMP_CHANNEL_COLLECTION_CLICK = "Jump_channel_collection_click";//跟着跳频道-右上角收藏按钮点击次数
    final public static String VIDEO_PLAY_RELEVANCY_display = "Video_play_relevancy_display";//视频播放页-关联教程展示次数
    final public static String VIDEO_PLAY_RELEVANCY_CLICK = "Video_play_relevancy_click";//视频播放页-关联教程点击次数
    final public static String Collect_click = "Collect_click";//收藏次数
    final public static String Video_detail_play_type_switch = "Video_detail_play_type_switch";//视频详情页-播放类型切换次数
    final public static String Video_detail_recommend_click = "Video_detail_recommend_click";//视频详情页-相关推荐内容点击次数
    final public static String Tab_buttom_click = "Tab_buttom_click";//底部tab点击次数
    final public static String Login_by_collect = "Login_by_collect";//点击收藏调起登录次数
    final public static String Login_success_by_collect = "Login_success_by_collect";//点击收藏调起登录后登录成功
    final public static String History_page_unfold = "History_page_unfold";//浏览历史页打开次数
    /**
     * Registered with its own id as the display name.
     */
    final public static String Release_click = "Release_click";
    final public static String Welfare_page_unfold = "Welfare_page_unfold";//打开任务主页
    final public static String Welfare_page_login_button_click = "Welfare_page_login_button_click";//任务主页点击去登陆按钮
    /**
     * game is not a key in maps and differs from EVENT_BOTTOM_TAB_GAME (tab_two), so tracking it
     * reaches BaseTrackHelper only.
     */
    final public static String TAB_GAME = "game";
    public static final String TAB_NEWS = "news";
    /**
     * This group of ids, through VIDEO_LIKE_CLICK, has no entries in maps, as does news above, so
     * they go to BaseTrackHelper only. Adding puts for them would also send them to ADMobEv and
     * the export.
     */
    public static final String HOME_VIDEO_SHOW = "home_video_show";
    public static final String HOME_NEWS_SHOW = "home_news_show";
    public static final String HOME_MINE_SHOW = "home_mine_show";
    public static final String NEW_DETAIL_SHOW = "new_detail_show";
    public static final String NEW_COLLECT_CLICK = "new_collect_click";
    public static final String UPLOAD_SUCCESS = "upload_success";
    public static final String UPLOAD_SUCCESS_SHARE_CLICK = "upload_success_share_click";
    public static final String UPLOAD_LOCAL_CHANGE_COVER = "upload_local_change_cover";
    public static final String UPLOAD_LOCAL_UPLOAD_CLICK = "upload_local_upload_click";
    public static final String VIDEO_DETAIL_SHOW = "video_detail_show";
    public static final String VIDEO_COLLECTION_CLICK = "video_collection_click";
    public static final String VIDEO_SHARE_CLICK = "video_share_click";
    public static final String VIDEO_LIKE_CLICK = "video_like_click";
    /**
     * These welfare and feed-banner ids are registered, so they reach both sinks.
     */
    public static final String HOME_PAGE_WELFARE_ICON_CLICK = "home_page_welfare_icon_click";
    public static final String HOME_PAGE_FEED_BANNER_SHOW = "home_page_feed_banner_show";
    public static final String HOME_PAGE_FEED_BANNER_CLICK = "home_page_feed_banner_click";
    public static final String DETAILS_PAGE_WELFARE_ICON_CLICK = "details_page_welfare_icon_click";
    /**
     * sport_share is not registered and reaches BaseTrackHelper only.
     */
    public static final String SPORT_SHARE = "sport_share";
    /*   激励推广  */
    /*    奖励弹窗展示   */
    public static final String REWARD_POPUP_SHOW = "Reward_popup_show";
    /*    奖励弹窗点击    */
    public static final String REWARD_POPUP_CLICK = "Reward_popup_click";
    /*    签到提醒弹窗展示   */
    public static final String SIGN_IN_NOTICE_POPUP_SHOW = "Sign_in_notice_popup_show";
    /*    签到提醒弹窗点击    */
    public static final String SIGN_IN_NOTICE_POPUP_CLICK = "Sign_in_notice_popup_click";
}
