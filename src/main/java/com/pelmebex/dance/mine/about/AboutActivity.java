/*
 * About screen. It shows the logo and a fixed version string, and it opens web pages for the
 * privacy policy, the user agreement, the SDK list, the personal-information list and the ICP
 * page. It also offers logout and account cancellation to signed-in users. Logout and cancellation
 * go through the user repository with RxObserver callbacks, and their disposables are gathered in
 * mRxManager, which is disposed in onDestroy. Both paths end by resetting UserManager, posting an
 * UpdateMineInfoEvent on the EventBus and closing the activity; cancellation also clears local
 * video history and posts ClearCacheEvent. Logout does this whatever the server answers, but
 * cancellation does it only on success.
 */
package com.pelmebex.dance.mine.about;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.widget.HintDialog;
import com.ecook.control.DIManager;
import com.pelmebex.dance.R;
import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.data.remote.SystemRepository;
import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.event.ClearCacheEvent;
import com.pelmebex.dance.support.event.UpdateMineInfoEvent;
import com.pelmebex.dance.support.manager.UserManager;
import com.brisafen.base.AbstractActivity;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxManager;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.utils.ToastUtil;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class AboutActivity extends AbstractActivity {
    private static final String TAG = "AboutActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_privacy_declare)
    TextView tvPrivacyDeclare;
    @BindView(R.id.tv_user_declare)
    TextView tvUserDeclare;
    @BindView(R.id.tv_check_update)
    TextView tvCheckUpdate;
    @BindView(R.id.tv_sdk_list)
    TextView tvSDKList;
    @BindView(R.id.tv_app_info_list)
    TextView tvAppInfoList;
    @BindView(R.id.tv_zhe_icp)
    TextView tvZheIcp;
    @BindView(R.id.logout_user_bt)
    TextView ivLogout;
    @BindView(R.id.cancel_user_bt)
    TextView ivCancel;

    private SystemRepository mSystemRepository = SystemRepository.getInstance();
    /**
     * Collects the disposable of each subscription this screen starts, so onDestroy can release
     * them all in one call.
     */
    private RxManager mRxManager = new RxManager();

    @Override
    protected int getContentViewId() {
        return R.layout.act_about;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ImageLoader.load(this, R.mipmap.ic_launcher, ivLogo);
        // The version text is a literal passed into the format_version string, not read from the
        // package info.
        tvVersion.setText(StringUtil.format(R.string.format_version, "2.0.1"));
        tvPrivacyDeclare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(AboutActivity.this, Config.getPrivacyLink(),
                        getResources().getString(R.string.tv_privacy));
            }
        });

        tvUserDeclare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(AboutActivity.this, "https://static.example/html/%E5%B9%BF%E5%9C%BA%E8%88%9E%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html",
                        getResources().getString(R.string.tv_user_privacy));
            }
        });

        tvSDKList.setOnClickListener(view -> {
            WebViewActivity.start(this, "https://static.example/html/SDK/%E5%88%9D%E5%AD%A6%E5%B9%BF%E5%9C%BA%E8%88%9E%E5%AE%89%E5%8D%93%E3%80%8A%E7%AC%AC%E4%B8%89%E6%96%B9SDK%E7%B1%BB%E6%9C%8D%E5%8A%A1%E5%95%86%E7%9B%AE%E5%BD%95%E3%80%8B%20.html",
                    getResources().getString(R.string.tv_sdk_list));
        });

        tvAppInfoList.setOnClickListener(view -> {
            WebViewActivity.start(this, "https://static.example/html/%E5%B9%BF%E5%9C%BA%E8%88%9E/%E4%B8%AA%E4%BA%BA%E4%BF%A1%E6%81%AF%E6%98%8E%E7%A4%BA%E6%B8%85%E5%8D%95.html",
                    getResources().getString(R.string.tv_app_info_list));
        });

        tvZheIcp.setOnClickListener(view -> {
            WebViewActivity.start(this, "http://beian.miit.gov.cn/ ", "icp");
        });

        // setFlags replaces the paint's whole flag set with the underline flag alone, rather than
        // adding it to the existing flags.
        tvPrivacyDeclare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUserDeclare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSDKList.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAppInfoList.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Both buttons are shown or hidden from the login state at the time initView runs.
        if (!UserManager.getInstance().isLogin()) {
            ivLogout.setVisibility(View.GONE);
            ivCancel.setVisibility(View.GONE);
        } else {
            ivLogout.setVisibility(View.VISIBLE);
            ivCancel.setVisibility(View.VISIBLE);
        }


        tvCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkUpdate();
            }
        });

        ivLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelUser();
            }
        });

        DIManager.getInstance().bindView(this, ivLogo);
    }

    private void checkUpdate() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRxManager.dispose();
    }

    /**
     * Clears the local session on both success and error, so the user is signed out on this device
     * even when the server call fails.
     */
    private void logout() {
        UserRepositoryFactory.newInstance().logout(new RxObserver<EmptyBean>() {


            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                ToastUtil.show("onSuccess");
                // The reset comes before the event post, so any handler that reads UserManager
                // sees the signed-out state.
                UserManager.getInstance().resetUser();
                EventBus.getDefault().post(new UpdateMineInfoEvent());
                finish();

            }

            @Override
            public void onError(String message) {
                ToastUtil.show("onError");
                UserManager.getInstance().resetUser();
                EventBus.getDefault().post(new UpdateMineInfoEvent());
                finish();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Registered with mRxManager so onDestroy can dispose this request if the screen
                // closes first.
                mRxManager.add(disposable);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void cancelUser() {
        // The server call runs only from onConfirm; onCancel does nothing, which leaves the
        // account and this screen untouched.
        XCSUPrivacySDK.instance().showDeleteUserDialog(this, "账号一旦注销，<你保存在云端的所有信息都将删除>，包括你<上传及收藏的视频>等等，且无法找回，请谨慎使用注销功能，再三考虑哦！", new HintDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                UserRepositoryFactory.newInstance().cancelUser(new RxObserver<EmptyBean>() {
                    @Override
                    protected void onSuccess(EmptyBean emptyBean) {
                        ToastUtil.show("注销成功");
                        UserManager.getInstance().resetUser();
                        // Local history is cleared only after the server has accepted the
                        // cancellation.
                        clearLocalVideoHistory();
                        EventBus.getDefault().post(new UpdateMineInfoEvent());
                        // ClearCacheEvent is posted only on this path; logout sends only
                        // UpdateMineInfoEvent.
                        EventBus.getDefault().post(new ClearCacheEvent());
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the user stays signed in and the screen stays open, and only
                        // a toast is shown.
                        ToastUtil.show("网络错误");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mRxManager.add(disposable);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Clears the stored video history through VideoRepository; success is only logged, and onError
     * takes no action.
     */
    private void clearLocalVideoHistory() {
        VideoRepository.getInstance().clearLocalVideoHistory()
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.i("历史记录清除成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
