/*
 * Shows a full-width sheet anchored to the bottom of the screen with three choices: upload a local
 * video, upload a network video, or cancel. The two upload choices go to a listener.
 */
package com.pelmebex.dance.mine.upload.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.dialog.BaseDialog;

public class ChooseVideoTypeDialog extends BaseDialog {

    /**
     * This is optional. While it is null, both upload rows do nothing, but cancel still dismisses
     * the dialog.
     */
    private ChooseUploadTypeListener mListener;

    public ChooseVideoTypeDialog(Context context) {
        super(context);
        setView(R.layout.dialog_choose_video)
                .gravity(Gravity.BOTTOM)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        // Neither upload handler dismisses the dialog. Only the cancel row closes it, so any
        // closing after an upload choice must happen outside these handlers.
        getView(R.id.tv_upload_local).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.clickUploadLocal();
            }
        });
        getView(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        getView(R.id.tv_upload_net).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.clickUploadNet();
            }
        });
    }

    public void setListener(ChooseUploadTypeListener listener) {
        mListener = listener;
    }

    public interface ChooseUploadTypeListener {
        void clickUploadLocal();

        void clickUploadNet();
    }
}
