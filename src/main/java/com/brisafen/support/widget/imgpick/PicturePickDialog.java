/*
 * Placed at the bottom of the screen with three actions. Camera and album each dismiss the dialog
 * and start a PictureSelector request on the Activity given to the constructor, and both requests
 * share mResultListener. That listener turns the returned list into one path and hands it to
 * mOnGetPictureCallback, which is read when the result arrives, so it may be set after show.
 * Cancel only dismisses.
 */
package com.brisafen.support.widget.imgpick;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.brisafen.base.R;
import com.brisafen.support.widget.dialog.BaseDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.pelmebex.dance.support.utils.GlideEngine;

import java.util.List;

/**
 * Bottom sheet offering camera or album; the picked picture's local path goes to the callback
 * ("" when nothing usable came back). tag prefixes the names of camera shots.
 */
public class PicturePickDialog extends BaseDialog {

    private final Activity mActivity;
    private final String mTag;
    private OnGetPictureCallback mOnGetPictureCallback;

    public PicturePickDialog(Activity activity, String tag) {
        super(activity);
        // Kept as an Activity because PictureSelector.create is given it; the base class holds
        // only a Context.
        mActivity = activity;
        mTag = tag;
        setView(R.layout.brisafen_dialog_picture_pick).gravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView() {
        getView(R.id.brisafen_tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The shot's file name is the tag, an underscore, the current milliseconds and
                // .jpg; for example, tag avatar at 1234 ms gives avatar_1234.jpg.
                PictureSelector.create(mActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .cameraFileName(mTag + "_" + System.currentTimeMillis() + ".jpg")
                        .forResult(mResultListener);
            }
        });
        getView(R.id.brisafen_tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Single selection, with the in-gallery camera entry turned off and images loaded
                // through GlideEngine.
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(new GlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(false)
                        .forResult(mResultListener);
            }
        });
        getView(R.id.brisafen_tv_pick_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private final OnResultCallbackListener<LocalMedia> mResultListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            String path = "";
            if (result != null && !result.isEmpty()) {
                LocalMedia media = result.get(0);
                // Only the first item is read, which matches single selection and a single camera
                // shot. getRealPath is used, and getPath takes over when the real path is null or
                // empty.
                path = TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
            }
            if (mOnGetPictureCallback != null) {
                // getPath may itself be null, so null is mapped to "" and the callback never
                // receives null.
                mOnGetPictureCallback.onGetPicture(path == null ? "" : path);
            }
        }

        @Override
        public void onCancel() {
        }
    };

    public void setOnGetPictureCallback(OnGetPictureCallback callback) {
        mOnGetPictureCallback = callback;
    }

    public interface OnGetPictureCallback {
        void onGetPicture(String filePath);
    }
}
