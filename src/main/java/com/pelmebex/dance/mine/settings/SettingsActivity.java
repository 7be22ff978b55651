/*
 * Settings screen that shows the cache size, a Wi-Fi autoplay toggle and a logout button. Logout
 * and the cache-size lookup go to SettingsPresenter, and results come back through the
 * SettingsContract.View callbacks below. Clearing the cache and flipping the autoplay flag happen
 * directly in the activity, with no presenter call.
 */
package com.pelmebex.dance.mine.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmebex.dance.R;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.manager.UserManager;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.DataCleanManager;
import com.brisafen.support.utils.ToastUtil;

/**
 * 设置页面UI层
 */

public class SettingsActivity extends AbstractBaseActivity<SettingsContract.View, SettingsPresenter> implements SettingsContract.View{
    @BindView(R.id.tv_memory_size)
    TextView mTvMemorySize;
    @BindView(R.id.tv_wifi_play)
    TextView mTvWifiPlay;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    @Override
    protected int getContentViewId() {
        return R.layout.act_settings;
    }

    @Override
    protected SettingsPresenter createPresenter() {
        return new SettingsPresenter();
    }

    @Override
    protected void initData() {
        // The size is not returned here; it arrives later through showCacheSize.
        mPresenter.getCacheSize();
    }

    @OnClick(R.id.iv_back)
    void onFinish(){
        finish();
    }
    @OnClick(R.id.tv_logout)
    void onLogout(){
        mPresenter.logout();
    }
    @OnClick(R.id.rl_clear_cache)
    void onClearCacheMemory(){
        DataCleanManager.cleanExternalCache(this);
        // The label is blanked rather than queried again, so it stays empty until the screen loads
        // the size again.
        mTvMemorySize.setText("");
        ToastUtil.show(R.string.toast_cache_clear_success);
    }

    //wifi下是否自动播放
    @OnClick(R.id.tv_wifi_play)
    void onAutoPlayWithWifi(){
        // The view state and the stored flag each flip their own current value, so they stay in
        // step only because initView starts them equal.
        mTvWifiPlay.setSelected(!mTvWifiPlay.isSelected());
        Config.setAutoPlayInWifi(!Config.isAutoPlayInWifi());
    }

    @Override
    protected void initView() {
        // Visibility is set once from the current login state and is not updated while the screen
        // stays open.
        mTvLogout.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        mTvWifiPlay.setSelected(Config.isAutoPlayInWifi());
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
    public void logoutSuccess() {
        // Called after the presenter has already reset the user, so the screen closes on a
        // logged-out state.
        finish();
    }

    @Override
    public void showCacheSize(String cacheSize) {
        mTvMemorySize.setText(cacheSize);
    }

}
