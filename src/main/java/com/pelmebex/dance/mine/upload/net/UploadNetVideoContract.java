package com.pelmebex.dance.mine.upload.net;

import com.brisafen.support.mvp.BaseView;

/**
 * Description：上传网络视频
 * ────────────────────────────────────────────────────────────────────
 */
public interface UploadNetVideoContract {
    interface View extends BaseView{
        /**
         * coverPath is the local file path given to uploadVideo, not the uploaded URL.
         */
        void uploadVideoSuccess(String tilte, String coverPath);
    }

    interface Presenter {
        void uploadVideo(String coverPath, String tilte, String desc, String link);
    }
}
