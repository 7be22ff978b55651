/*
 * Shows a centered, wrap-sized rating dialog with three tappable views, and this dialog is the one
 * click handler for all of them. Tapping tv_bad or tv_praise records the jump through
 * EvaluteRepository.putJumpMarket, opens the market through MarketUtils with the dialog's context,
 * and then dismisses. Tapping tv_think only dismisses. The listeners are attached in the initView
 * override.
 */
package com.pelmebex.dance.support.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.dance.R;
import com.pelmebex.dance.model.local.EvaluteRepository;
import com.pelmebex.dance.support.utils.MarketUtils;
import com.brisafen.support.widget.dialog.BaseDialog;

public class EvaluateDialog extends BaseDialog implements View.OnClickListener {

    public EvaluateDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        setView(R.layout.dialog_evaluate)
                .gravity(Gravity.CENTER)
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        getView(R.id.tv_think).setOnClickListener(this);
        getView(R.id.tv_bad).setOnClickListener(this);
        getView(R.id.tv_praise).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The bad and praise branches are identical, so editing only
        // one of them makes the two buttons behave differently. Any other id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.tv_bad:
                EvaluteRepository.putJumpMarket();
                MarketUtils.jump2Market(getContext());
                dismiss();
                break;
            case R.id.tv_praise:
                EvaluteRepository.putJumpMarket();
                MarketUtils.jump2Market(getContext());
                dismiss();
                break;
            case R.id.tv_think:
                dismiss();
                break;
            default:
                break;
        }
    }
}
