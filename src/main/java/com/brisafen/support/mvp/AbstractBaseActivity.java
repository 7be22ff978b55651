/*
 * Base activity that ties a presenter's lifecycle to its own. The presenter is attached before the
 * superclass onCreate runs and released after the superclass onDestroy. The BaseView callbacks map
 * onto the base activity's loading calls and onto toasts.
 */
package com.brisafen.support.mvp;

import android.os.Bundle;
import android.text.TextUtils;

import com.brisafen.base.AbstractActivity;
import com.brisafen.support.utils.ToastUtil;

/**
 * MVP模式，Activity基类
 */

public abstract class AbstractBaseActivity<V extends BaseView, P extends AbstractBasePresenter<V>>
        extends AbstractActivity implements BaseView {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A presenter that is already set is kept instead of being created again.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.onCreate((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void showLoadingView() {
        super.showLoading();
    }

    @Override
    public void dismissLoadingView() {
        super.dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        // Null or empty messages are dropped so no blank toast is shown.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.show(msg);
    }

}
