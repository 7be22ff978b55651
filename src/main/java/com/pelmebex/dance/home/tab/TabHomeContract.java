/*
 * Declares the MVP pair for the home tab. The presenter fetches channels and runs the update and
 * reminder checks, and the view shows the matching dialogs and the channel pages.
 */
package com.pelmebex.dance.home.tab;

import com.pelmebex.dance.news.data.bean.NewsChannel;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public class TabHomeContract {

    interface Presenter {

        void fetchHomeVideoList();

        void checkUpdate();

        void checkSportRemind();
    }

    interface View extends BaseView {

        void showUpdateDialog(String dialogMsg, String apkUrl);

        void showSportReminderDialog();

        void showVideoList(List<NewsChannel> videoList);

    }
}
