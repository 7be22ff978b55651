/*
 * Shows a message and two text buttons in a dialog 80% of the screen wide. The three texts sit in
 * fields and reach the views only in initView, which BaseDialog.onCreate calls on the first show,
 * so setMessage, setCancelText and setConfirmText must be called before that show. The callback
 * field is read only at click time, so it can be set at any point.
 */
package com.brisafen.support.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brisafen.base.R;

/**
 * Message with cancel and confirm; either button closes the dialog and reports to the callback.
 */
public class ConfirmTipDialog extends BaseDialog {

    private String mMessage;
    private String mCancelText;
    private String mConfirmText;
    private OnResultCallback mOnResultCallback;

    public ConfirmTipDialog(Context context) {
        super(context);
        // width(0.8f) reads the screen width through mContext, which the one-argument super
        // constructor has already set.
        setView(R.layout.brisafen_dialog_confirm_tip).width(0.8f);
    }

    @Override
    protected void initView() {
        ((TextView) getView(R.id.brisafen_tv_message)).setText(mMessage);
        TextView tvCancel = getView(R.id.brisafen_tv_cancel);
        TextView tvConfirm = getView(R.id.brisafen_tv_confirm);
        tvCancel.setText(mCancelText);
        tvConfirm.setText(mConfirmText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; with no callback set, the
                // button only closes the dialog.
                dismiss();
                if (mOnResultCallback != null) {
                    mOnResultCallback.onCancel();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnResultCallback != null) {
                    mOnResultCallback.onConfirm();
                }
            }
        });
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setCancelText(String cancelText) {
        mCancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        mConfirmText = confirmText;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mOnResultCallback = callback;
    }

    public interface OnResultCallback {
        void onConfirm();

        void onCancel();
    }
}
