/*
 * Binds the activity's mRvLogin field to the RecyclerView with id R.id.mRvLogin, searching the
 * window's decor view by default, and clears that field on unbind.
 */
package com.pelmebex.dance.mine.personalinformation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder{
    private PersonalInformationActivity target;

    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target){
        this(target, target.getWindow().getDecorView());
    }

    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
        this.target = target;
        target.mRvLogin = Utils.findRequiredViewAsType(source, R.id.mRvLogin, "field 'mRvLogin'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PersonalInformationActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvLogin = null;
    }
}
