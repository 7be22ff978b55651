/*
 * Contract for the local video upload screen. The presenter receives the upload inputs and reports
 * progress, dismissal, errors and success back through the view.
 */
package com.pelmebex.dance.mine.upload.local;

import com.brisafen.support.mvp.BaseView;

public interface UploadContentContract {
    interface View extends BaseView {
        //上传进度
        void showUploadPercent(float percent);

        void hideProgressBar();

        void uploadVideoSuccess(String title, String cover,String id);
    }

    interface Presenter {

        void uploadVideo(String video, Object cover, String name, String content);
    }
}
