/*
 * Renders the personal tab. The fragment asks TabMinePresenter for the cache size and, when logged
 * in, the user profile, and the presenter answers through showCacheSize, showUserInfo, clearCache
 * and showNotLoginView. A LoginSuccessEvent received over EventBus reruns loadData, so the
 * registration made in initView is paired with an unregister in onDestroyView. Taps go to tracking
 * calls and screen launches, several of them gated by a login check. Publishing a local video runs
 * a storage permission request, then a gallery picker started with CHOOSE_VIDEO, and finally
 * onActivityResult, which passes the first picked video's real path to UploadContentActivity.
 */
package com.pelmebex.dance.mine.tab.newland;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.android.manage.notify.ui.NotificationConfigActivity;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.util.SPUtils;
import com.dalletia.permission.XCSUPermissionRequest;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelmebex.dance.R;
import com.pelmebex.dance.SplashActivity;
import com.pelmebex.dance.mine.PermissionSettingActivity;
import com.pelmebex.dance.mine.about.AboutActivity;
import com.pelmebex.dance.mine.data.bean.MoreUserInfo;
import com.pelmebex.dance.mine.data.bean.User;
import com.pelmebex.dance.mine.feedback.FeedBackActivity;
import com.pelmebex.dance.mine.history.HistoryActivity;
import com.pelmebex.dance.mine.personalinformation.PersonalInformationActivity;
import com.pelmebex.dance.mine.upload.dialog.ChooseVideoTypeDialog;
import com.pelmebex.dance.mine.upload.local.UploadContentActivity;
import com.pelmebex.dance.mine.upload.net.UploadNetVideoActivity;
import com.pelmebex.dance.model.LoginManager;
import com.pelmebex.dance.sport.SportActivity;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.event.LoginSuccessEvent;
import com.pelmebex.dance.support.manager.DataCacheManager;
import com.pelmebex.dance.support.manager.JumpManager;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.support.utils.GlideEngine;
import com.pelmebex.dance.support.widget.AmountView;
import com.pelmebex.dance.utils.AdLoadUtils;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.utils.DataCleanManager;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.ImagePrefix;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.dialog.ConfirmTipDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMineFragment extends AbstractBaseFragment<TabMineContract.View, TabMinePresenter> implements TabMineContract.View {
    /**
     * Held from field initialisation; loadData also calls UserManager.getInstance() directly, and
     * both are used for login checks in this class.
     */
    private UserManager mUserManager = UserManager.getInstance();
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.videoAmountView)
    AmountView videoAmountView;
    @BindView(R.id.collectAmountView)
    AmountView collectAmountView;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_tinker_test)
    TextView tvTinkerTest;

    @BindView(R.id.tv_permission_setting)
    TextView tvPerSetting;
    @BindView(R.id.tv_push_hint)
    TextView push_tv;
    private ChooseVideoTypeDialog mChooseVideoTypeDialog;
    public static final String PUSH_TAG = "PUSH_TAG";
    public static final String PUSH_AD_TAG = "PUSH_AD_TAG";

    /**
     * Runs on the main thread because loadData updates views; it refreshes the cache size and the
     * profile header after a login elsewhere in the app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLogin(LoginSuccessEvent successEvent) {
        loadData();
    }

    @BindView(R.id.tv_publish_video)
    TextView tvPublishVideo;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    @BindView(R.id.ll_wifi_auto_play)
    LinearLayout llWifiAutoPlay;
    @BindView(R.id.tv_back_privacy)
    TextView tvBackPrivacy;
    @BindView(R.id.tv_help_feedback)
    TextView tvHelpFeedback;

    @Override
    protected TabMinePresenter createPresenter() {
        return new TabMinePresenter();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView; without it a destroyed view would keep
        // receiving LoginSuccessEvent and touch views that are no longer bound.
        EventBus.getDefault().register(this);
        // The switch starts from the stored preference, and each toggle writes straight back to
        // Config, so no separate save step exists.
        boolean autoPlayInWifi = Config.isAutoPlayInWifi();
        mSwitchButton.setChecked(autoPlayInWifi);
        mSwitchButton.setOnCheckedChangeListener((button, isChecked) -> {
            Config.setAutoPlayInWifi(isChecked);
        });
        push_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationConfigActivity.startNotificationConfigActivity(getActivity());
            }
        });
        // Withdrawing privacy consent needs confirmation first; tapping outside the dialog
        // dismisses it, and onCancel changes nothing.
        tvBackPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmTipDialog confirmTipDialog = new ConfirmTipDialog(getActivity());
                confirmTipDialog.setMessage("如您撤回隐私协议授权，将无法体验应用的全部功能。系统将切换到基本浏览模式。");
                confirmTipDialog.setCancelText("取消");
                confirmTipDialog.setConfirmText("确定");
                confirmTipDialog.setCanceledOnTouchOutside(true);
                confirmTipDialog.setOnResultCallback(new ConfirmTipDialog.OnResultCallback() {
                    @Override
                    public void onConfirm() {
                        // The user reset, the consent flag, the ad switch and the tourist flag are
                        // all written before SplashActivity is started and this activity finished;
                        // an exception is only printed, so the steps already done stay applied.
                        try {
                            UserManager.getInstance().resetUser();
                            Config.setAgreePrivacy(false);
                            AdLoadUtils.getInstance().setAdSwitch(false);
                            SPUtils.setIsGoTourist(true);
                            SplashActivity.startWithClear(getContext());
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                confirmTipDialog.show();
            }
        });
        tvPerSetting.setOnClickListener(view -> {
            getActivity().startActivity(new Intent(getActivity(), PermissionSettingActivity.class));
        });
    }

    @Override
    protected void loadData() {
        // The cache size is requested on every load; the profile request goes to the presenter
        // only when logged in, and otherwise the header is filled locally.
        mPresenter.getTotalCache();
        if (UserManager.getInstance().isLogin()) {
            mPresenter.requestUserInfo();
        } else {
            if (mUserManager.isLogin()) {
                User user = mUserManager.getUser();
                tvNickname.setText(user.getNickname());
                ImageLoader.loadAvatar(requireContext(), ImagePrefix.getImageUrl(user.getAvatarId(), ImagePrefix.M200), imgAvatar);
            } else {
                // Logged-out header: the tap-to-login label and the default avatar; the counters
                // are left as they are.
                tvNickname.setText("点击登录");
                ImageLoader.loadAvatar(requireContext(), R.mipmap.ic_default_avatar, imgAvatar);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_tab_mine_v2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ButterKnife routes every id listed here to this one handler, so a new clickable view needs
     * its id both in the annotation and as a case in the switch.
     */
    @OnClick({R.id.tv_about_us, R.id.ll_clear_cache, R.id.tv_publish, R.id.tv_collect, R.id.tv_nickname, R.id
            .img_avatar
            , R.id.tv_history, R.id.tv_help_feedback, R.id.collectAmountView, R.id.tv_publish_video,
            R.id.videoAmountView, R.id.tv_run, R.id.tv_tinker_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_about_us:
                clickAboutUs();
                break;
            case R.id.ll_clear_cache:
                clickClearCache();
                break;
            case R.id.tv_publish:
                // Release_click with from=own is tracked on every tap; the upload type dialog
                // opens only when checkLogin passes, and otherwise a login-prompt event is tracked
                // instead.
                HashMap<String, Object> map = new HashMap<>();
                map.put("from", "own");
                TrackHelper.track(getContext(), "Release_click", map);
                if (UserManager.getInstance().checkLogin(getContext())) {
                    TrackHelper.track(getContext(), "own_release_works_click");
                    showChooseVideoTypeDialog();
                } else {
                    TrackHelper.track(getContext(), "home_tab_photo_login");
                }
                break;
            case R.id.tv_help_feedback:
                clickFeedback();
                break;
            case R.id.tv_history:
                clickHistory();
                break;
            case R.id.tv_collect:
            // Each label and its counter lead to the same screen: collections here, published
            // works in the next case.
            case R.id.collectAmountView:
                JumpManager.getInstance().collect(getContext());
                break;
            case R.id.videoAmountView:
            case R.id.tv_publish_video:
                JumpManager.getInstance().production(getContext());
                break;
            case R.id.img_avatar:
            case R.id.tv_nickname:
                // When LoginManager reports that login is unavailable, the tap is ignored before
                // any tracking happens.
                if (!LoginManager.isCanLogin()) {
                    return;
                }
                TrackHelper.track(getContext(), "mine_top_login_click");
                // The click is always tracked, but only a passing login check opens the personal
                // information screen.
                if (mUserManager.checkLogin(requireContext())) {
                    startActivity(requireContext(), PersonalInformationActivity.class);
                }
                break;
            case R.id.tv_run:
                // Only a passing login check opens the sport screen.
                if (UserManager.getInstance().checkLogin(getContext())) {
                    startActivity(getActivity(), SportActivity.class);
                }
                break;
            case R.id.tv_tinker_test:
                ToastUtil.show("热修复之后");
                User user = new User();
                user.insertOrReplace();
            default:
                break;
        }
    }

    /**
     * 点击关于我们
     */
    private void clickAboutUs() {
        TrackHelper.track(getContext(), "mine_about_us_click");
        startActivity(new Intent(requireContext(), AboutActivity.class));
    }

    /**
     * 点击清除缓存
     */
    private void clickClearCache() {
        // Clears the in-memory data cache and the application data, then shows a zero size
        // formatted by DataCleanManager instead of measuring again.
        DataCacheManager.getInstance().clear();
        DataCleanManager.cleanApplicationData(requireContext());
        tvCache.setText(DataCleanManager.getFormatSize(0));
        showMessage("清除成功");
        TrackHelper.track(getContext(), "mine_clear_cache_click");
    }


    /**
     * Tracks the click before opening the feedback screen.
     */
    private void clickFeedback() {
        TrackHelper.track(getContext(), "mine_help_feedback_click");
        startActivity(new Intent(requireContext(), FeedBackActivity.class));
    }

    private void clickHistory() {
        // Two events are tracked before history opens: the tab-specific click and
        // History_page_unfold tagged from=own.
        TrackHelper.track(getContext(), "mine_history_click");
        HashMap<String, Object> map = new HashMap<>();
        map.put("from", "own");
        TrackHelper.track(getContext(), "History_page_unfold", map);
        startActivity(new Intent(requireContext(), HistoryActivity.class));
    }

    @Override
    public void showCacheSize(String cacheSize) {
        tvCache.setText(cacheSize);
    }

    @Override
    public void showUserInfo(MoreUserInfo info) {
        // Name and avatar follow the current login state, while both counts always come from info;
        // each count feeds its AmountView and its label, so a collection count of 12 gives "收藏
        // (12)".
        if (mUserManager.isLogin()) {
            tvNickname.setText(info.getNickname());
            ImageLoader.loadAvatar(requireContext(), ImagePrefix.getImageUrl(info.getAvatarId(), ""), imgAvatar);
        } else {
            tvNickname.setText("点击登录");
            ImageLoader.loadAvatar(requireContext(), R.mipmap.ic_default_avatar, imgAvatar);
        }
        videoAmountView.setAmount(info.getpNum());
        collectAmountView.setAmount(info.getCollectionNum());
        tvCollect.setText(String.format("收藏 (%s)", info.getCollectionNum()));
        tvPublishVideo.setText(String.format("作品 (%s)", info.getpNum()));
    }

    @Override
    public void clearCache() {
        // Same clearing steps as clickClearCache without the toast or tracking; this is the
        // contract's entry point for that work.
        DataCacheManager.getInstance().clear();
        DataCleanManager.cleanApplicationData(requireContext());
        tvCache.setText(DataCleanManager.getFormatSize(0));
    }

    @Override
    public void showNotLoginView() {
        // Resets the header and both counts, building the same label format as showUserInfo with
        // 0, e.g. "作品 (0)".
        ImageLoader.loadAvatar(requireContext(), R.mipmap.ic_default_avatar, imgAvatar);
        tvNickname.setText("点击登录");
        videoAmountView.setAmount(0);
        collectAmountView.setAmount(0);
        tvCollect.setText("收藏 (0)");
        tvPublishVideo.setText("作品 (0)");
    }

    private void showChooseVideoTypeDialog() {
        // Tracked on every call, including when the dialog is already open.
        TrackHelper.track(getContext(), "upload_video_click");
        // The dialog and its listener are built once and then reused; the isShowing check below
        // prevents a second show while it is open.
        if (mChooseVideoTypeDialog == null) {
            mChooseVideoTypeDialog = new ChooseVideoTypeDialog(getContext());
            mChooseVideoTypeDialog.setListener(new ChooseVideoTypeDialog.ChooseUploadTypeListener() {
                @Override
                public void clickUploadLocal() {
                    // The local path starts the permission request and then dismisses the dialog;
                    // the network path below opens its screen and leaves the dialog open.
                    TrackHelper.track(getContext(), "upload_local_video_click");
                    preloadUploadLocal();
                    mChooseVideoTypeDialog.dismiss();
                }

                @Override
                public void clickUploadNet() {
                    TrackHelper.track(getContext(), "upload_net_video_click");
                    startActivity(getContext(), UploadNetVideoActivity.class);
                }
            });
        }
        if (!mChooseVideoTypeDialog.isShowing()) {
            mChooseVideoTypeDialog.show();
        }
    }

    /**
     * Request code shared by the picker in preloadUploadLocal and the switch in onActivityResult;
     * both must use the same value or the picked video is never handled.
     */
    public static final int CHOOSE_VIDEO = 24;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CHOOSE_VIDEO is handled; any other request code falls through with nothing done
        // beyond the super call.
        switch (requestCode) {
            case CHOOSE_VIDEO:
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                LogUtils.d("视频选择回调" + result.toString());
                // Only the first item is used, which matches the picker's one-item limit; an empty
                // list starts nothing.
                if (!result.isEmpty()) {
                    UploadContentActivity.start(getContext(), result.get(0).getRealPath());
                }
                break;
        }
    }

    private void preloadUploadLocal() {
        // Requests READ_EXTERNAL_STORAGE with a titled rationale message; the gallery opens only
        // when the callback's event flag equals 4, and any other flag does nothing.
        new XCSUPermissionRequest.Builder(getActivity(), new XCSUPrivacySDK.OnPrivacyCallBack() {
            @Override
            public void onEvent(PrivacyEvent event) {
                if (event.getFlag() == 4) {
                    try {
                        // The picker is created on this fragment, so its result arrives in this
                        // fragment's onActivityResult under CHOOSE_VIDEO; an exception while
                        // opening it is caught and nothing is shown.
                        PictureSelector.create(TabMineFragment.this).openGallery(PictureMimeType.ofVideo())
                                .imageEngine(new GlideEngine())// 外部传入图片加载引擎
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .minSelectNum(1)// 最小选择数量 int
                                .imageSpanCount(2)// 毎行显示个数 int
                                .isCamera(false)// 是否显示拍照按钮 true or false
                                .forResult(CHOOSE_VIDEO);
                    } catch (Exception e) {

                    }
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE)
                .setTitle("存储权限申请")
                .setMessage("获取相册视频发布作品，需要申请存储权限")
                .request();
    }
}
