package com.brisafen.imagecompress.core;

import com.brisafen.imagecompress.bean.Photo;

import java.util.List;

public interface IImageCompress {

    void compress();

    /**
     * Stops a running compression; its callbacks no longer fire.
     */
    void destroy();

    /**
     * Called on the main thread.
     */
    interface OnCompressResultCallback {
        void onStart(IImageCompress imageCompress);

        void onCompressSuccess(List<Photo> photos);

        void onCompressFailed(List<Photo> photos, String msg);
    }
}
