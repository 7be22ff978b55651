/*
 * Drives the home video page's startup. resultAbTest fetches a named experiment, sets the
 * fragment's static isAbHasText, tracks which variant is shown and then loads channels; success
 * and error both end in the channel load. checkUpdate chooses between an update dialog and the
 * sport reminder, and every path that shows no dialog falls through to checkSportRemind. Rx
 * subscriptions are registered with mRxManager, while the A/B request's disposable is kept
 * separately and disposed in onDestroy.
 */
package com.pelmebex.dance.video;

import android.text.TextUtils;

import com.ecook.mcabtest.MCABTestManager;
import com.ecook.mcabtest.support.utils.LogUtils;
import com.ecook.mcabtest.support.utils.MachineManager;
import com.google.gson.Gson;
import com.pelmebex.dance.abtest.tab.data.bean.TabAbTestBean;
import com.pelmebex.dance.mine.data.bean.CheckUpdateBean;
import com.pelmebex.dance.mine.data.remote.SystemRepository;
import com.pelmebex.dance.model.local.CheckUpdateRepository;
import com.pelmebex.dance.model.local.SportReminderRepository;
import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.model.video.bean.ChannelBean;
import com.pelmebex.dance.model.video.remote.VideoDataSource;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.manager.UserManager;
import com.brisafen.http.net.disposables.Disposable;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCategoryPresenter extends AbstractBasePresenter<VideoCategoryContract.View> implements VideoCategoryContract.Presenter {

    private static final String TAG = "VideoCategoryPresenter";
    private VideoDataSource mVideoDataSource;
    private SystemRepository mSystemRepository;
    private Disposable disposable;

    public VideoCategoryPresenter() {
        // Both data sources come from singletons, fetched once when the presenter is built.
        mVideoDataSource = VideoRepository.getInstance();
        mSystemRepository = SystemRepository.getInstance();
    }

    @Override
    public void resultAbTest() {
        MCABTestManager.getAbTestConfig("gcw_ab_sy_test", MachineManager.instance().getMachine(App.getAppContext()), false, new MCABTestManager.ABTestCallback() {
            @Override
            public void onStart(Disposable disposable) {
                // Stored so onDestroy can dispose the pending request; only the latest disposable
                // is kept.
                VideoCategoryPresenter.this.disposable = disposable;
            }

            @Override
            public void onSuccess(String result) {
                // An empty result is routed to onError, so the flag resets to false and channels
                // still load.
                if (TextUtils.isEmpty(result)) {
                    onError("数据为空");
                    return;
                }
                // A null bean leaves responseString empty; only the exact value "has" turns the
                // flag on, so "has" gives true and anything else, null included, gives false.
                TabAbTestBean.GameStatusBean gameStatusBean = new Gson().fromJson(result, TabAbTestBean.GameStatusBean.class);
                String responseString = "";
                if (gameStatusBean != null) {
                    responseString = gameStatusBean.getExperiment_variable();
                }
                VideoCategoryFragment.isAbHasText = "has".equals(responseString);
                trackVoiceDisplay();
                getChannelList();
            }

            @Override
            public void onError(String error) {
                VideoCategoryFragment.isAbHasText = false;
                LogUtils.e("MCABTestManager", error);
                trackVoiceDisplay();
                getChannelList();
            }
        });
    }

    private void trackVoiceDisplay() {
        Map<String, Object> map = new HashMap<>(1);
        // The type is "b" when isAbHasText is true and "a" otherwise, so the event records which
        // variant was shown.
        map.put("type", VideoCategoryFragment.isAbHasText ? "b" : "a");
        TrackHelper.track(App.getAppContext(), "video_play_assembly_voice_display", map);

    }

    @Override
    public void getChannelList() {
        // Channels go to the view only while it is still attached, and errors surface as a
        // message; the subscription is registered with mRxManager.
        mVideoDataSource.getChannelListV3()
                .subscribe(new RxObserver<List<ChannelBean>>() {
                    @Override
                    protected void onSuccess(List<ChannelBean> channels) {
                        if (mView != null) {
                            mView.initChannel(channels);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (mView != null) {
                            mView.showMessage(error);
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        mRxManager.add(d);
                    }
                });
    }

    @Override
    public void checkUpdate() {
        // When the repository says no dialog is due, the network call is skipped entirely.
        if (!CheckUpdateRepository.isShowUpdateDialog()) {
            checkSportRemind();
            return;
        }
        mSystemRepository.checkUpdate().subscribe(new RxObserver<CheckUpdateBean>() {
            @Override
            protected void onSuccess(CheckUpdateBean data) {
                // The dialog needs needUpdate equal to "1" and a non-empty apk URL. Without a
                // dialog the sport reminder is checked at once.
                if ("1".equals(data.getNeedUpdate())
                        && !TextUtils.isEmpty(data.getApkUrl()) && mView != null) {
                    mView.showUpdateDialog(data.getMessage(), data.getApkUrl());
                } else {
                    checkSportRemind();
                }
            }

            @Override
            public void onError(String error) {
                // A failed check still moves on to the sport reminder, so the update step never
                // blocks it.
                checkSportRemind();
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void checkSportRemind() {
        // All three must hold: the reminder is due, the user is logged in and the view is
        // attached.
        if (SportReminderRepository.isShowReminderDialog()
                && UserManager.getInstance().isLogin()
                && mView != null) {
            mView.showSportReminderDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Disposal sits in a try, so an exception there cannot skip super.onDestroy.
        try {
            if (disposable != null) {
                disposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
