/*
 * Lazily created singleton that sends login requests to the normal login screen and decides, from
 * stored preferences, whether a login prompt may be shown. init records the one-key flag, and when
 * it is set initOneKeyLogin returns early for a logged-in user and otherwise logs a message and
 * leaves the one-key init flag false. As a result, login always opens LoginActivity. isCanLogin is
 * static and reads only SPUtil values, so it works without the instance.
 */
package com.pelmebex.dance.model;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.data.template.IUserRepository;
import com.pelmebex.dance.mine.login.LoginActivity;
import com.pelmebex.dance.support.manager.UserManager;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.widget.dialog.LoadingDialog;

public class LoginManager {
    public static final String REFUSE_STATE = "REFUSE_STATE";//拒绝操作的标志
    public static final String REFUSE_TIME = "REFUSE_TIME";//拒绝时间
    private static LoginManager instance;
    private IUserRepository mUserRepository;
    private boolean isOneKey = false;
    private boolean isOneKeyInitSuccess = false;
    LoadingDialog mLoadingDialog = null;

    private LoginManager() {
        mUserRepository = UserRepositoryFactory.newInstance();
    }

    /**
     * The unsynchronized null test skips locking once the instance exists, and the second test
     * inside the lock stops two threads that both saw null from each building a repository.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    //是否用一键登录
    public void init(Context context, boolean isOneKey) {
        this.isOneKey = isOneKey;
        if (isOneKey) {
            initOneKeyLogin(context);
        }
    }

    public void initOneKeyLogin(Context context) {
        if (UserManager.getInstance().isLogin()) {
            return;
        }
        LogUtils.e("一键登录存在隐私问题，暂时停用");
        isOneKeyInitSuccess = false;
    }

    /**
     * Only the Context side of the activity is used.
     */
    public void login(FragmentActivity activity) {
        startNormalLoginActivity(activity);
    }

    private void startNormalLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Whether I can log in(Prevent too many pop-up windows on the home page)
     * 是否可以登录(预防首页弹窗太多)
     */
    public static boolean isCanLogin() {
        // True when no refusal is stored, or when strictly more than 3,600,000 ms (one hour) have
        // passed since REFUSE_TIME. For example, a refusal 30 minutes ago gives 1,800,000, which
        // is not greater, so the result is false; exactly one hour is also false.
        return !SPUtil.getBoolean(REFUSE_STATE, false) || System.currentTimeMillis() - SPUtil.getLong(REFUSE_TIME) > 60 * 60 * 1000;
    }
}
