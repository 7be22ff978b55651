/*
 * Assigns PrivacyDialogFragment's four TextView fields by id from the inflated view, and nulls
 * them on unbind. Its unbind is the one the fragment calls in onDestroyView.
 */
package com.pelmebex.dance.support.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;

public class PrivacyDialogFragment_ViewBinding implements Unbinder {
    private PrivacyDialogFragment target;

    public PrivacyDialogFragment_ViewBinding(PrivacyDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not a TextView, and
        // the quoted field name is used in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.mTvDesc, "field 'mTvDesc'", TextView.class);
        target.mTvNegative = Utils.findRequiredViewAsType(source, R.id.mTvNegative, "field 'mTvNegative'", TextView.class);
        target.mTvPositive = Utils.findRequiredViewAsType(source, R.id.mTvPositive, "field 'mTvPositive'", TextView.class);
    }

    @Override
    public void unbind() {
        PrivacyDialogFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvDesc = null;
        target.mTvNegative = null;
        target.mTvPositive = null;
    }
}
