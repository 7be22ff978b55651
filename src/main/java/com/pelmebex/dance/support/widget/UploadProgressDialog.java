/*
 * A centred 160dp square dialog that cannot be cancelled and shows a circular progress bar;
 * setProgress scales a fraction to the bar's maximum.
 */
package com.pelmebex.dance.support.widget;

import android.content.Context;
import android.view.Gravity;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.pelmebex.dance.R;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.widget.dialog.BaseDialog;

public class UploadProgressDialog extends BaseDialog {

    private CircleProgressBar mCircleProgressBar;

    public UploadProgressDialog(Context context) {
        super(context);
        setView(R.layout.dialog_progress).gravity(Gravity.CENTER)
                .width(DensityUtil.dip2px(getContext(), 160))
                .height(DensityUtil.dip2px(getContext(), 160))
                .setCanceledOutside(false)
                .setCanceled(false);
    }

    @Override
    protected void initView() {
        setCanceledOnTouchOutside(false);
        // setProgress does nothing until this lookup has run.
        mCircleProgressBar = getView(R.id.progressBar);
    }

    public void setProgress(float progress) {
        if (mCircleProgressBar != null) {
            // The fraction times the maximum is truncated: a maximum of 100 and 0.456 give 45.
            int animateProgress = (int) (mCircleProgressBar.getMax() * progress);
            LogUtils.d("progress" + animateProgress);
            mCircleProgressBar.setProgress(animateProgress);
        }

    }

}
