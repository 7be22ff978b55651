/*
 * Keeps the signed-in user in memory, loading it from the greenDAO user table on first use and
 * falling back to an empty User when none can be read. A user counts as logged in only when both
 * phone and session are present. loginSuccess stores the user, refreshes image-upload and OSS
 * credentials and uploads the push token; resetUser clears both the memory copy and the table.
 * Profile updaters change the cached user and call its updateInfo, and the jump2Login overloads
 * route to the login screen.
 */
package com.pelmebex.dance.support.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.pelmebex.dance.mine.data.bean.User;
import com.pelmebex.dance.mine.data.remote.SystemRepository;
import com.pelmebex.dance.mine.login.LoginActivity;
import com.pelmebex.dance.model.LoginManager;
import com.brisafen.support.net.oss.OssRepository;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.IUserManager;
import com.brisafen.support.utils.ImageUploadHelper;
import com.brisafen.support.utils.LogUtils;

/**
 * @description 写入到数据库的信息，session、user id
 */
public class UserManager implements IUserManager {


    private static UserManager instance;
    /**
     * Cached user; once set, getUser returns it without querying the database again.
     */
    private User user;

    private UserManager() {

    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }



    /**
     * 检查用户是否已经 登录、绑定手机号
     *
     * @param context
     * @return
     */
    public boolean checkLogin(Context context) {
        // -1 means no request code, so a FragmentActivity is sent through LoginManager instead of
        // startActivityForResult.
        return checkLogin(context, -1);
    }

    public boolean checkLogin(Context context, int requestCode) {
        if (!isLogin()) {
            jump2Login(context, false, requestCode);
            return false;
        }
        return true;
    }


    /**
     * 用户是否登录并绑定手机号
     *
     * @return
     */
    @Override
    public boolean isLogin() {
        User user = getUser();
        //因为之前有漏洞，只绑定了微信，没有绑定手机号，所以必须检查手机号
        return user != null && !EmptyUtils.isEmpty(user.getPhone()) && !TextUtils.isEmpty(user.getSession());
    }

    public User getUser() {
        if (user != null) {
            return user;
        }
        // Any failure here, including no stored row or more than one, is logged and replaced by an
        // empty User. That empty User stays cached, so later calls do not query again until
        // loginSuccess or resetUser replaces it.
        try {
            user = DataCacheManager.getInstance().getDaoSession().getUserDao().queryBuilder().build().unique();
            if (user == null) {
                throw new NullPointerException("user 为 null");
            }
        } catch (Exception e) {
            LogUtils.e("userManager", e.getMessage());
            user = new User();

        }

        return user;
    }

    public void loginSuccess(String session, String phone, User user) {
        // A null user is swapped for a new one so the session and phone can still be stored.
        if (user == null) {
            user = new User();
        }
        user.setSession(session);
        user.setPhone(phone);

        user.insertOrReplace();
        // Old image-upload credentials are reset before new ones are requested with the fresh
        // session.
        ImageUploadHelper.resetOss();
        this.user = user;
        ImageUploadHelper.requestAliyunImageAuth();
        OssRepository.getInstance().requestAliyunAuth(session);
        //上传推送token
        SystemRepository.getInstance().uploadPushToken();
    }

    @Override
    public String getSession() {
        return getUser().getSession();
    }


    public void updateNickName(String nickName) {
        // Ignored when not logged in, like the other profile updaters except updatePhone.
        if (!isLogin()) {
            return;
        }
        User user = getUser();
        user.setNickname(nickName);
        user.updateInfo();
    }

    public void updateAddress(String address) {
        if (!isLogin()) {
            return;
        }
        User user = getUser();
        user.setAddress(address);
        user.updateInfo();
    }

    public void updateSex(String sex) {
        if (!isLogin()) {
            return;
        }
        User user = getUser();
        // sex must be a decimal integer string such as "1"; otherwise parseInt throws
        // NumberFormatException to the caller.
        user.setSex(Integer.parseInt(sex));
        user.updateInfo();
    }

    public void updateAvatarId(String avatarId) {
        if (!isLogin()) {
            return;
        }
        User user = getUser();
        user.setAvatarId(avatarId);
        user.updateInfo();
    }

    /**
     * Skips the isLogin check, which fails while the phone is still empty, and updates whatever
     * getUser returns.
     */
    public void updatePhone(String phone){
        User user = getUser();
        user.setPhone(phone);
        user.updateInfo();
    }

    public void jump2Login(Context context) {
        jump2Login(context, false);
    }

    public void jump2Login(Context context, boolean finish) {
        jump2Login(context, finish, -1);
    }

    public void jump2Login(Context context, boolean finish, int requestCode) {
        jump2Login(context, finish, requestCode, false);
    }

    public void jump2Login(Context context, boolean finish, int requestCode, boolean bindPhone) {
        if (context == null) {
            return;
        }

        // A finishing activity gets no login screen.
        if (context instanceof FragmentActivity) {
            if (((FragmentActivity) context).isFinishing()) {
                return;
            }
        }

        Intent intent = new Intent(context, LoginActivity.class);
        // Only FragmentActivity contexts lead anywhere: with a request code the login screen is
        // started for a result, otherwise LoginManager handles login. Other contexts do nothing.
        if ((context instanceof FragmentActivity) && (-1 != requestCode)) {
            ((FragmentActivity) context).startActivityForResult(intent, requestCode);
        } else if (context instanceof FragmentActivity) {
            LoginManager.getInstance().login(((FragmentActivity) context));
        }
    }

    public void resetUser() {
        // The memory copy is replaced first, so isLogin returns false at once, even before the
        // rows are deleted.
        user = new User();
        ImageUploadHelper.resetOss();
        DataCacheManager.getInstance().getDaoSession().getUserDao().deleteAll();
    }
}
