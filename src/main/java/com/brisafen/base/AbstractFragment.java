/*
 * Fragment base that builds its view in onCreateView: it inflates the layout, optionally pads the
 * root for the status bar, binds ButterKnife, then runs initView and loadData each time the view
 * is created. onResume and onPause report page start and end under getPageName unless statistics
 * are switched off. A loading dialog is created lazily on the attached Activity. onDestroyView
 * dismisses that dialog and unbinds the views.
 */
package com.brisafen.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.widget.dialog.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: inflates getContentView() into mRootView, binds ButterKnife to it, then runs
 * initView() and loadData().
 */
public abstract class AbstractFragment extends Fragment {

    /**
     * Host Activity, set in onAttach and null after onDetach; showLoading depends on it.
     */
    protected Activity activity;
    protected View mRootView;

    private Unbinder mUnbinder;
    private LoadingDialog mLoadingDialog;

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void loadData();

    /**
     * Name under which the page views are counted; null counts nothing.
     */
    protected String getPageName() {
        return null;
    }

    protected boolean noPageStatistics() {
        return false;
    }

    /**
     * True puts a top padding of the status bar height on mRootView.
     */
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Context must be an Activity, because the cast throws ClassCastException for any
        // other host.
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page without a layout (content view 0) gets an empty frame.
        mRootView = getContentView() == 0 ? new FrameLayout(inflater.getContext())
                : inflater.inflate(getContentView(), container, false);
        // The status bar height is added to the layout's own top padding instead of replacing it.
        if (isAddStatusBarHeightPaddingToRootView()) {
            mRootView.setPadding(mRootView.getPaddingLeft(),
                    mRootView.getPaddingTop() + ImmersionUtils.getStatusBarHeightWithTranslucentStatus(inflater.getContext()),
                    mRootView.getPaddingRight(), mRootView.getPaddingBottom());
        }
        // Binding comes before initView so that the bound fields are ready there; it runs again
        // for each new view.
        mUnbinder = ButterKnife.bind(this, mRootView);
        initView();
        // Runs on every onCreateView, so data is loaded again whenever the view is rebuilt.
        loadData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause uses the same test, so each page start is matched by a page end under the same
        // name, provided getPageName returns the same value both times.
        if (!noPageStatistics() && !TextUtils.isEmpty(getPageName())) {
            BaseTrackHelper.onPageStart(getPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!noPageStatistics() && !TextUtils.isEmpty(getPageName())) {
            BaseTrackHelper.onPageEnd(getPageName());
        }
    }

    public void showLoading() {
        // A dialog needs an Activity, so a detached fragment shows nothing.
        if (activity == null) {
            return;
        }
        // Created on the first call and reused afterwards.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(activity);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public static void startActivity(Context context, Class<?> clazz) {
        AbstractActivity.startActivity(context, clazz);
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed with the view so it does not outlive the layout it was shown
        // over.
        dismissLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Cleared so that a repeated onDestroyView does not unbind twice.
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
