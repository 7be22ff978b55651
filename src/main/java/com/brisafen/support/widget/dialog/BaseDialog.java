/*
 * A dialog base whose size, gravity, animation and cancel behaviour are set by chained calls
 * before it is shown. onCreate sets mContentView as the content, runs initView, then applies those
 * settings to the window. A content view must be set before the dialog is first created, because
 * setContentView and getView both use it.
 */
package com.brisafen.support.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brisafen.base.R;
import com.brisafen.support.utils.ScreenUtils;

public abstract class BaseDialog extends Dialog {

    /**
     * Set only by the one-argument constructor. width(float) and height(float) read it, so they
     * need that constructor.
     */
    protected Context mContext;

    /**
     * Defaults are full width, content height, centred and cancellable both ways. An animResId of
     * -1 keeps the theme's window animation.
     */
    protected int width = ViewGroup.LayoutParams.MATCH_PARENT;
    protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected boolean isCancelable = true;
    protected boolean isCanceledOnTouchOutside = true;
    protected int animResId = -1;
    protected int gravity = Gravity.CENTER;
    protected View mContentView;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BaseDialog(Context context) {
        this(context, R.style.brisafen_NormalDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //2：初始化界面.
        setContentView(mContentView);

        //3:初始化view
        initView();

        //4:初始化配置
        initConfig();
    }


    protected abstract void initView();

    public <V extends View> V getView(int id) {
        return mContentView.findViewById(id);
    }

    private void initConfig() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = gravity;
        window.setAttributes(layoutParams);
        if (animResId != -1)
            window.setWindowAnimations(animResId);

        // Settings are read only here, from onCreate. Values changed after the dialog was first
        // created are not applied.
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }


    /**
     * percent is a fraction of the screen: 0.8f on a 1080-pixel-wide screen gives 864. The
     * overload is chosen by argument type, so 1 means one pixel while 1f means the full width.
     */
    public BaseDialog width(float percent) {
        width = (int) (ScreenUtils.getScreenWidth(mContext) * percent);
        return this;
    }

    public BaseDialog width(int width) {
        this.width = width;
        return this;
    }

    public BaseDialog height(float percent) {
        height = (int) (ScreenUtils.getScreenHeight(mContext) * percent);
        return this;
    }

    public BaseDialog height(int height) {
        this.height = height;
        return this;
    }

    public BaseDialog gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialog anim(int resId) {
        animResId = resId;
        return this;
    }

    public BaseDialog setCanceled(boolean cancel) {
        isCancelable = cancel;
        return this;
    }

    public BaseDialog setCanceledOutside(boolean canceled) {
        isCanceledOnTouchOutside = canceled;
        return this;
    }

    public BaseDialog setView(int layoutId) {
        // The layout is inflated without a parent, so its root's layout params are not kept. The
        // window size comes from width and height instead.
        mContentView = View.inflate(getContext(), layoutId, null);
        return this;
    }

    public BaseDialog setView(View contentView) {
        this.mContentView = contentView;
        return this;
    }

}
