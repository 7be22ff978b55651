/*
 * Keeps one presenter for the fragment's whole life, plus a lazily made LoadingDialog, and
 * implements the BaseView calls the presenter makes. The presenter is created in onCreate and
 * released in onDestroy, while the view is rebuilt on each onCreateView, so initView and loadData
 * run again whenever the view is recreated.
 */
package com.dalletia.dance.touristmode.brisafen.support.mvp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalletia.dance.touristmode.brisafen.support.utils.ToastUtil;
import com.dalletia.dance.touristmode.brisafen.support.widget.dialog.LoadingDialog;

/**
 * MVP模式，Fragment基类: inflates getContentView() into mRootView, then runs initView() and loadData().
 */
public abstract class AbstractBaseFragment<V extends BaseView, P extends AbstractBasePresenter<V>>
        extends Fragment implements BaseView {

    protected P mPresenter;
    protected View mRootView;

    private LoadingDialog mLoadingDialog;

    protected abstract P createPresenter();

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void loadData();

    protected String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter is made only when none is held. createPresenter may return null, and then
        // its onCreate is skipped; the cast relies on the subclass implementing V.
        if (mPresenter == null) {
            mPresenter = createPresenter();
            if (mPresenter != null) {
                mPresenter.onCreate((V) this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container provides layout params, but the fragment manager
        // attaches the view.
        mRootView = inflater.inflate(getContentView(), container, false);
        initView();
        loadData();
        return mRootView;
    }

    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void showLoadingView() {
        // With no attached activity there is no window to host the dialog, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        // Repeated calls while the dialog is showing do nothing, and the same dialog is reused.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.show(msg);
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog before the view is torn down, so it does not outlive the page.
        dismissLoadingView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Cleared after onDestroy, so a later onCreate on the same instance would create a new
            // presenter.
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }
}
