/*
 * Declares the two calls the settings screen makes on its presenter and the two callbacks the
 * presenter sends back to it.
 */
package com.pelmebex.dance.mine.settings;

import com.brisafen.support.mvp.BaseView;

/**
 * 设置页面
 */

public class SettingsContract {
    interface Presenter{
        //退出登录
        void logout();
        //获取已缓存大小
        void getCacheSize();
    }

    interface View extends BaseView {
        //退出登录成功
        void logoutSuccess();
        //显示缓存大小
        void showCacheSize(String text);
    }
}
