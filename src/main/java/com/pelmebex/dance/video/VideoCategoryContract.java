/*
 * Pairs the video category screen's view callbacks with its presenter requests. The presenter
 * checks reminders, updates, channels and the A/B test, and the view shows the dialogs and channel
 * list.
 */
package com.pelmebex.dance.video;

import com.pelmebex.dance.model.video.bean.ChannelBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface VideoCategoryContract {
    interface View extends BaseView {
        void showSportReminderDialog();

        void showUpdateDialog(final String message, final String apkUrl);

        void initChannel(List<ChannelBean> list);
    }

    interface Presenter {
        void checkSportRemind();

        void checkUpdate();

        void getChannelList();

        void resultAbTest();
    }
}
