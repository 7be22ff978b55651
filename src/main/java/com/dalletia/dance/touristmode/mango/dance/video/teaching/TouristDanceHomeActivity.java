/*
 * Hosts the tourist-mode teaching video list and offers a way out of tourist mode. On start it
 * puts a VideoTeacherFragment into the frame, with the teaching flag off and the fragment's title
 * bar removed. Tapping the change control opens a ProtocolDialog. Agreeing notifies the SDK's
 * tourist-mode callback, if one is registered, and then closes this screen. Choosing to stay a
 * tourist only dismisses the dialog.
 */
package com.dalletia.dance.touristmode.mango.dance.video.teaching;

import android.view.View;

import com.dalletia.dance.touristmode.DanceTouristModeSdk;
import com.dalletia.dance.touristmode.R;
import com.dalletia.dance.touristmode.config.TouristModeConfig;
import com.dalletia.dance.touristmode.brisafen.base.AbstractActivity;
import com.dalletia.olduserandcompliance.widget.ProtocolDialog;

public class TouristDanceHomeActivity extends AbstractActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.dancetouristmode_sdk_act_teacher;
    }

    @Override
    protected void initView() {
        // isTeach false makes rows show the movie title instead of the title, and isRemoveTitle
        // true hides the fragment's own title bar.
        VideoTeacherFragment.start(getSupportFragmentManager(), R.id.layout_frame, false, true);

        findViewById(R.id.clChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProtocolDialog dialog = new ProtocolDialog(TouristDanceHomeActivity.this, false);
                dialog.setDialogListener(new ProtocolDialog.OnDialogListener() {
                    @Override
                    public void onRefuse() {

                    }

                    @Override
                    public void onAgree() {
                        TouristModeConfig.OnTouristModeCallback onTouristModeCallback = DanceTouristModeSdk.getInstance().getOnTouristModeCallback();
                        // The callback is optional; without one the activity still finishes.
                        if (onTouristModeCallback != null) {
                            onTouristModeCallback.onTouristModeFinished();
                        }
                        finish();
                    }

                    @Override
                    public void onGoTourist() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDisAgree() {

                    }

                    @Override
                    public void onKnow() {

                    }

                });
                dialog.show();

            }
        });
    }

    @Override
    protected void initData() {

    }

}
