/*
 * Bottom-sheet dialog that lets the user pick male or female and reports the choice as the string
 * "1" or "0". The radio group writes every change into mSex, and setCheck can preset mSex.
 * initView checks the radio button that matches mSex. The confirm button passes mSex to the
 * listener and then dismisses, while the close icon only dismisses.
 */
package com.pelmebex.dance.support.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.StringDef;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.dialog.BaseDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GenderSelectionDialog extends BaseDialog {
    public static final String MALE = "1";
    public static final String FEMALE = "0";
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({MALE,FEMALE})
    public @interface Gender{};
    /**
     * Defaults to MALE, so confirming without touching the group reports "1".
     */
    private @Gender String mSex = MALE;
    private RadioGroup mRgGender;
    private GenderSelectionDialog.OnGenderSelectConfirmListener mGenderSelectConfirmListener;

    public GenderSelectionDialog (Context context) {
        super(context);
        setView(R.layout.dialog_gender_selection)
                .gravity(Gravity.BOTTOM)
                .anim(R.style.bottomDialogAnim_style)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
        getView(R.id.iv_close).setOnClickListener(v -> dismiss());

        getView(R.id.tv_confirm).setOnClickListener(v -> {
            // A null listener is skipped, and the dialog still dismisses.
            if (mGenderSelectConfirmListener != null) mGenderSelectConfirmListener.onConfirm(mSex);
            dismiss();
        });
        mRgGender = getView(R.id.rg_gender_selector);

        // Any checked id other than rb_female maps to MALE, including -1, which the group reports
        // when it is cleared.
        mRgGender.setOnCheckedChangeListener((group, checkedId) -> mSex = checkedId == R.id.rb_female ? FEMALE : MALE);
    }

    /**
     * Only stores the value and does not touch the radio group; initView is what checks the
     * matching button.
     */
    public void setCheck(@Gender String sex){
        mSex = sex;
    }

    @Override
    protected void initView() {
        // Any value other than FEMALE checks rb_male, including null, which TextUtils.equals
        // accepts.
        mRgGender.check(TextUtils.equals(mSex,GenderSelectionDialog.FEMALE) ? R.id.rb_female : R.id.rb_male);
    }

    public void setGenderSelectConfirmListener(OnGenderSelectConfirmListener genderSelectConfirmListener) {
        mGenderSelectConfirmListener = genderSelectConfirmListener;
    }

    public interface OnGenderSelectConfirmListener{
        void onConfirm(@Gender String sex);
    }


}
