/*
 * Bottom-anchored dialog, not closed by an outside touch, that offers to open the system wireless
 * settings. tv_confirm starts the Settings.ACTION_WIRELESS_SETTINGS screen without dismissing, and
 * tv_cancel dismisses.
 */
package com.pelmebex.dance.support.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.dialog.BaseDialog;

public class NetConnectDialog extends BaseDialog {

    public NetConnectDialog(Context context) {
        super(context);
        setView(R.layout.dialog_net_connect_layout)
                .gravity(Gravity.BOTTOM)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .setCanceledOutside(false);
    }

    @Override
    protected void initView() {
        // Confirm does not dismiss, so the dialog is still showing when the user returns from
        // settings.
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToSettingActivity(mContext);
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Any exception from startActivity is printed and swallowed, so the tap then does nothing. One
     * example is ActivityNotFoundException when no app handles the action.
     */
    private void jumpToSettingActivity(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
