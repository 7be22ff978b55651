/*
 * Adds a presenter to AbstractFragment: it is created in onCreate, given this fragment as its
 * view, and notified in onDestroy. BaseView calls are passed to the base class's loading dialog
 * and to a toast.
 */
package com.brisafen.support.mvp;

import android.os.Bundle;
import android.text.TextUtils;

import com.brisafen.base.AbstractFragment;
import com.brisafen.support.utils.ToastUtil;

/**
 * MVP模式，Fragment基类
 */
public abstract class AbstractBaseFragment<V extends BaseView, P extends AbstractBasePresenter<V>>
        extends AbstractFragment implements BaseView {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing presenter is kept, and createPresenter may return null, in which case no
        // presenter calls are made.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            // Unchecked cast, so the subclass must itself implement V.
            mPresenter.onCreate((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the fragment's own teardown, so the presenter outlives the view, which
        // onDestroyView has already unbound.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void dismissLoadingView() {
        dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        // Null and empty messages show no toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.show(msg);
    }
}
