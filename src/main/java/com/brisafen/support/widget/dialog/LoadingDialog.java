/*
 * A centred, wrap-content loading dialog built from the brisafen_dialog_loading layout. It keeps
 * BaseDialog's cancel defaults and has no views to set up.
 */
package com.brisafen.support.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.brisafen.base.R;

public class LoadingDialog extends BaseDialog {


    public LoadingDialog(Context context) {
        super(context);

        setView(R.layout.brisafen_dialog_loading)
                .gravity(Gravity.CENTER)
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    @Override
    protected void initView() {

    }

}
