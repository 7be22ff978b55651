/*
 * Assigns ModernDialog's five TextView fields by looking each id up in the given view tree, and
 * nulls them again on unbind. Utils.findRequiredViewAsType throws if an id is missing or is not a
 * TextView, and the quoted field name is used in that error.
 */
package com.pelmebex.dance.support.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;

public class ModernDialog_ViewBinding implements Unbinder {
    private ModernDialog target;

    public ModernDialog_ViewBinding(ModernDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvNegative = Utils.findRequiredViewAsType(source, R.id.tv_negative, "field 'tvNegative'", TextView.class);
        target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tv_positive, "field 'tvPositive'", TextView.class);
    }

    @Override
    public void unbind() {
        ModernDialog target = this.target;
        // target is nulled on the first unbind, so a second unbind throws IllegalStateException
        // instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSubTitle = null;
        target.tvContent = null;
        target.tvNegative = null;
        target.tvPositive = null;
    }
}
