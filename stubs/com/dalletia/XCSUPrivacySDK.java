// Small replacement of the maker's privacy/compliance SDK for this app: keeps the config, runs the
// start-up consent step (dialog on the app's layout, or the tourist page) and the permission step,
// and shows the account-deletion hint dialog. Events: flag 1 once when the user agrees now,
// then flag 5 when the permission step is done.
package com.dalletia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.util.SPUtils;
import com.dalletia.olduserandcompliance.widget.HintDialog;
import com.dalletia.olduserandcompliance.widget.ProtocolDialog;
import com.dalletia.permission.XCSUPermissionRequest;

public class XCSUPrivacySDK {

    public interface OnPrivacyCallBack {
        void onEvent(PrivacyEvent event);
    }

    private static final XCSUPrivacySDK INSTANCE = new XCSUPrivacySDK();
    private static XCSUPrivacyConfig sConfig;

    /** The second argument is not read by this replacement. */
    public static void init(Application application, boolean unused, XCSUPrivacyConfig config) {
        sConfig = config;
        SPUtils.init(application);
    }

    public static XCSUPrivacyConfig config() {
        return sConfig;
    }

    /** True for a new user, who has not agreed through this SDK yet (or revoked consent). */
    public static boolean isJudgmentNewOrOldLoadAd() {
        return !SPUtils.isAgreed();
    }

    public static XCSUPrivacySDK instance() {
        return INSTANCE;
    }

    public void startWithTourist(Activity activity, boolean alreadyAgreed, OnPrivacyCallBack callBack, String... permissions) {
        if (alreadyAgreed) {
            SPUtils.setAgreed();
            requestPermissions(activity, callBack, permissions);
        } else if (SPUtils.isGoTourist()) {
            goTourist(activity);
        } else {
            ProtocolDialog dialog = new ProtocolDialog(activity, true);
            dialog.setDialogListener(new ProtocolDialog.OnDialogListener() {
                @Override
                public void onRefuse() {
                }

                @Override
                public void onAgree() {
                    callBack.onEvent(new PrivacyEvent(1));
                    requestPermissions(activity, callBack, permissions);
                }

                @Override
                public void onGoTourist() {
                }

                @Override
                public void onDisAgree() {
                    dialog.dismiss();
                    goTourist(activity);
                }

                @Override
                public void onKnow() {
                }
            });
            dialog.show();
        }
    }

    public void showDeleteUserDialog(Activity activity, String message, HintDialog.OnClickListener listener) {
        new HintDialog(activity, message, listener).show();
    }

    private void requestPermissions(Activity activity, OnPrivacyCallBack callBack, String[] permissions) {
        String[] missing = XCSUPermissionRequest.missing(activity, permissions);
        if (missing.length == 0) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onEvent(new PrivacyEvent(5)));
        } else {
            // Granted or not, start-up goes on.
            XCSUPermissionRequest.ask(activity, missing, granted -> callBack.onEvent(new PrivacyEvent(5)));
        }
    }

    private void goTourist(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, sConfig.touristClassPath));
        activity.finish();
    }
}
