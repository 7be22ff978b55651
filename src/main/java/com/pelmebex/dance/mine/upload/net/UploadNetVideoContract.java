/*
 * Declares both sides of the upload screen: the presenter receives cover path and texts, and the
 * view hears of success with title and cover path.
 */
package com.pelmebex.dance.mine.upload.net;

import com.brisafen.support.mvp.BaseView;

/**
 * Description：上传网络视频
 * ────────────────────────────────────────────────────────────────────
 */
public interface UploadNetVideoContract {
    interface View extends BaseView{
        void uploadVideoSuccess(String title, String coverPath);
    }

    interface Presenter {
        void uploadVideo(String coverPath, String title, String desc, String link);
    }
}
