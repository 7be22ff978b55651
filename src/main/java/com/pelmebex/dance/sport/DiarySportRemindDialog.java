/*
 * Centered dialog, 295 dp wide and as tall as its content, with a sport button and a learn-dance
 * button. Each button logs its own tracking event and calls the matching listener method.
 */
package com.pelmebex.dance.sport;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmebex.dance.R;
import com.pelmebex.dance.support.TrackHelper;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.widget.dialog.BaseDialog;

public class DiarySportRemindDialog extends BaseDialog {

    private SportRemindDialogListener listener;

    public DiarySportRemindDialog(Context context) {
        super(context);
        // The width is converted from dp to pixels for the current screen density, and the height
        // wraps the content.
        setView(R.layout.dialog_diary_sport)
                .gravity(Gravity.CENTER)
                .width(DensityUtil.dip2px(getContext(), 295))
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        getView(R.id.tv_sport).setOnClickListener(view ->{
            // With no listener set, a tap does nothing and is not tracked either.
            if (listener != null) {
                TrackHelper.track(getContext(),"sport_dialog_go_click");
                listener.clickSport();
            }
        });
        getView(R.id.tv_learn_dance).setOnClickListener(view -> {
            if (listener != null) {
                TrackHelper.track(getContext(),"sport_dialog_dance_click");
                listener.clickLearn();
            }
        });
    }

    public void setListener(SportRemindDialogListener listener) {
        this.listener = listener;
    }

    public interface SportRemindDialogListener {
        void clickSport();
        void clickLearn();
    }
}
