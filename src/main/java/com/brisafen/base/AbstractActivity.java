package com.brisafen.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.widget.dialog.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base activity: content view, ButterKnife binding, status bar style, swipe-back and loading dialog.
 * onCreate runs setContentView(getContentViewId()), binds the views, then initView() and initData().
 */
public abstract class AbstractActivity extends AppCompatActivity {

    private static final int HALF_TRANSPARENT = 0x33000000;

    protected LoadingDialog mLoadingDialog;

    private Unbinder mUnbinder;
    private boolean mSwipeBackEnable = true;
    private float mSwipeDownX = -1;

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Content runs under a fully transparent status bar.
     */
    protected boolean isTransparentStatusBar() {
        return false;
    }

    /**
     * Status bar tinted half transparent over the window background (when not fully transparent).
     */
    protected boolean isSetHalfTransparentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = new LoadingDialog(this);
        setContentView(getContentViewId());
        mUnbinder = ButterKnife.bind(this);
        initView();
        // After initView, which may decide the style (NewsDetailActivity sets isVideo there).
        if (isTransparentStatusBar()) {
            ImmersionUtils.setTranslucentStatusBarBackground(this, Color.TRANSPARENT);
        } else if (isSetHalfTransparentStatusBar()) {
            getWindow().setStatusBarColor(HALF_TRANSPARENT);
        }
        initData();
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /**
     * Swipe-back: a drag that starts at the left edge and ends beyond a third of the width closes
     * the page. Events are only watched, never consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            float edge = 20 * getResources().getDisplayMetrics().density;
            int width = getWindow().getDecorView().getWidth();
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mSwipeDownX = ev.getX() <= edge ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mSwipeDownX >= 0) {
                boolean back = ev.getX() - mSwipeDownX > width / 3f;
                mSwipeDownX = -1;
                if (back) {
                    finish();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showLoading() {
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public static void startActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
