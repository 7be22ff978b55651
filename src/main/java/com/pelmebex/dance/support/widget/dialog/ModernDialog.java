/*
 * Confirm dialog built from a Builder; it wraps a plain Dialog instead of subclassing one. The
 * Builder collects texts, colors, listeners and cancel flags. build hands the Builder to the
 * private constructor, which inflates dialog_modern, binds the five TextViews with ButterKnife,
 * sizes the window and applies each setting. Either button runs its callback if one was given and
 * then dismisses, which also reaches the dismiss listener. show, dismiss and isShowing delegate to
 * the wrapped Dialog.
 */
package com.pelmebex.dance.support.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.dance.R;
import com.brisafen.support.utils.EmptyUtils;

public class ModernDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_negative)
    TextView tvNegative;
    @BindView(R.id.tv_positive)
    TextView tvPositive;

    private DialogInterface.OnDismissListener mDismissListener;

    private OnNegativeListener mOnNegativeListener;

    private OnPositiveListener mOnPositiveListener;

    private Dialog mDialog;

    private ModernDialog(Builder builder) {
        View v = LayoutInflater.from(builder.context).inflate(R.layout.dialog_modern, null);
        // Fills the tv fields from v; every field access below depends on this binding having run
        // first.
        ButterKnife.bind(this, v);
        mDialog = new Dialog(builder.context, R.style.FullScreenDialog);
        // Android requires requestWindowFeature to be called before setContentView, otherwise it
        // throws, so these two lines must stay in this order.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(v);
        mDialog.setCancelable(builder.isCancelable);
        mDialog.setCanceledOnTouchOutside(builder.isCancelableTouchOutside);
        // Copies the window's current attributes before overriding size and gravity, so the other
        // attributes keep their theme values.
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(mDialog.getWindow().getAttributes());
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(p);
        mOnPositiveListener = builder.onPositiveListener;
        mOnNegativeListener = builder.onNegativeListener;
        mDismissListener = builder.onDismissListener;
        // The Builder presets a title, so the title is hidden only when the caller sets one that
        // EmptyUtils reports as empty.
        if (EmptyUtils.isEmpty(builder.title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(builder.title);
            // -1 means no color was chosen, and the layout's color is kept. Color.WHITE is also
            // -1, so passing it leaves the layout color unchanged.
            if(builder.titleColor!=-1){
                tvTitle.setTextColor(builder.titleColor);
            }
        }
        if (EmptyUtils.isEmpty(builder.subTitle)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(builder.subTitle);
        }

        // The negative button can be hidden by giving it empty text; the positive button has no
        // such check and is always visible.
        if (EmptyUtils.isEmpty(builder.negativeText)) {
            tvNegative.setVisibility(View.GONE);
        } else {
            tvNegative.setVisibility(View.VISIBLE);
            tvNegative.setText(builder.negativeText);
            if(builder.negativeTextColor!=-1){
                tvNegative.setTextColor(builder.negativeTextColor);
            }
        }

        tvPositive.setText(builder.positiveText);
        if(builder.positiveTextColor!=-1){
            tvPositive.setTextColor(builder.positiveTextColor);
        }
        // The negative callback runs first, then the dismiss. Because dismissing fires the dismiss
        // listener, a caller that set both gets onNegative followed by onDismiss.
        tvNegative.setOnClickListener((v1) -> {
            if (mOnNegativeListener != null) {
                builder.onNegativeListener.onNegative();
            }
            mDialog.dismiss();
        });

        tvPositive.setOnClickListener((v1) -> {
            if (mOnPositiveListener != null) {
                builder.onPositiveListener.onPositive();
            }
            mDialog.dismiss();
        });

        if (EmptyUtils.isEmpty(builder.content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText( builder.content);
        }

        // Also fires when the dialog closes through back or, if enabled, an outside touch, so this
        // is the one callback seen on every close.
        mDialog.setOnDismissListener((dialog) -> {
            if (mDismissListener != null) {
                mDismissListener.onDismiss(dialog);
            }
        });
    }

    public void dismiss(){
        if(null!=mDialog){
            mDialog.dismiss();
        }
    }

    public void show(){
        // Skips the call while the dialog is already showing, so repeated calls do not show it
        // again.
        if(null!=mDialog && !mDialog.isShowing()){
            mDialog.show();
        }
    }

    public boolean isShowing(){
        return mDialog!=null && mDialog.isShowing();
    }

    public interface OnNegativeListener {
        void onNegative();
    }

    public interface OnPositiveListener {
        void onPositive();
    }

    /**
     * Collects settings for one ModernDialog. Title, content, negative and positive texts are
     * preset in the constructor; subTitle starts null and stays hidden unless set. Back-cancel is
     * on and outside-touch is off, and each color is -1, which keeps the layout color.
     */
    public static class Builder {
        private String title;

        private String subTitle;

        private int titleColor = -1;

        private String content;

        private String negativeText;

        private OnNegativeListener onNegativeListener;

        private int negativeTextColor = -1;

        private Context context;

        private String positiveText;

        private OnPositiveListener onPositiveListener;

        private int positiveTextColor = -1;

        private DialogInterface.OnDismissListener onDismissListener;

        private boolean isCancelable = true;

        private boolean isCancelableTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
            this.title = "我是标题";
            this.content = "我是内容";
            this.negativeText = "取消";
            this.positiveText = "确定";
        }

        /**
         * Each call inflates a new view and a new Dialog from the current settings, so one Builder
         * can produce several dialogs.
         */
        public ModernDialog build() {
            return new ModernDialog(this);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle){
            this.subTitle = subTitle;
            return this;
        }

        public Builder setTitleColor(int color){
            this.titleColor = color;
            return this;
        }

        /**
         * Empty text hides the negative button. A null listener means a tap only dismisses.
         */
        public Builder setNegativeText(String negativeText, OnNegativeListener onNegativeListener) {
            this.negativeText = negativeText;
            this.onNegativeListener = onNegativeListener;
            return this;
        }

        public Builder setNegativeTextColor(int negativeTextColor) {
            this.negativeTextColor = negativeTextColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        public Builder setPositiveText(String positiveText, OnPositiveListener onPositiveListener) {
            this.positiveText = positiveText;
            this.onPositiveListener = onPositiveListener;
            return this;
        }

        public Builder setPositiveTextColor(int positiveTextColor) {
            this.positiveTextColor = positiveTextColor;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }
    }
}
