/*
 * Each switch's state is shown through the selected flag of btnMessage or btnAd. btnAd is loaded
 * once in onCreate from NotifyAndPermissionSdk and written back on each tap, so that singleton
 * must be initialised before this screen opens. btnMessage is never changed by a tap; it is
 * re-read from the system in every onResume. All taps go through the single onClick, which
 * dispatches by view id.
 */
package com.dalletia.android.manage.notify.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.dalletia.android.manage.notify.NotifyAndPermissionSdk;
import com.dalletia.android.manage.notify.R;

/**
 * Push switch (follows the system notification setting, which it opens) and the personal content
 * recommendation switch.
 */
public class NotificationConfigActivity extends Activity implements View.OnClickListener {

    private View btnMessage;
    private View btnAd;

    public static void startNotificationConfigActivity(Context context) {
        context.startActivity(new Intent(context, NotificationConfigActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_notify_activity_notify_config);
        btnMessage = findViewById(R.id.btn_message);
        btnAd = findViewById(R.id.btn_ad);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.llNotification).setOnClickListener(this);
        findViewById(R.id.llAdRecommend).setOnClickListener(this);
        // Read once at creation; after that, the tap handler below keeps the view and the stored
        // value in step.
        btnAd.setSelected(NotifyAndPermissionSdk.instance().isPersonalRecommendOpen());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on return from the system settings page.
        btnMessage.setSelected(NotificationManagerCompat.from(this).areNotificationsEnabled());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.llNotification) {
            // When notifications are on, the user confirms before being sent to settings to turn
            // them off; when they are off, settings open directly. The switch is not flipped here,
            // and onResume picks up the real state on return.
            if (btnMessage.isSelected()) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.manage_notify_is_close_push)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openNotificationSettings();
                            }
                        })
                        .show();
            } else {
                openNotificationSettings();
            }
        } else if (id == R.id.llAdRecommend) {
            // Inverts the shown state, stores it, then shows it; for example, selected true
            // becomes false in both the preferences and the view.
            boolean open = !btnAd.isSelected();
            NotifyAndPermissionSdk.instance().setPersonalRecommendOpen(open);
            btnAd.setSelected(open);
        }
    }

    private void openNotificationSettings() {
        Intent intent;
        // From API 26 the app's own notification page opens, found through the package extra;
        // older releases get the app details page through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        }
        startActivity(intent);
    }
}
