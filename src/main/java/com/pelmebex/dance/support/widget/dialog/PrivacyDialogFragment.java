/*
 * DialogFragment that asks the user to accept a privacy policy. onCreateView inflates the layout
 * and binds the views. onViewCreated wires both buttons and builds a description whose span opens
 * the policy page in WebViewActivity. onResume sizes the window, and onDestroyView unbinds.
 * Agreeing dismisses, stores the flag through Config.setAgreePrivacy and calls onAgree.
 * Disagreeing finishes the host activity and calls onDisAgree. The listener comes from the host in
 * onAttach when the host implements the interface, or from setListener.
 */
package com.pelmebex.dance.support.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.binaryfork.spanny.Spanny;
import com.pelmebex.dance.R;
import com.pelmebex.dance.support.Config;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.utils.ScreenUtils;

public class PrivacyDialogFragment extends DialogFragment {
    public interface OnPrivacyListener {

        void onAgree();

        void onDisAgree();
    }
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvDesc)
    TextView mTvDesc;
    @BindView(R.id.mTvNegative)
    TextView mTvNegative;
    @BindView(R.id.mTvPositive)
    TextView mTvPositive;
    /**
     * Cleared in onDetach, so a listener given through setListener lasts only until the fragment
     * detaches.
     */
    private OnPrivacyListener mListener;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_privacy, container, false);
        // The Unbinder is kept for onDestroyView. The bound fields are valid only between these
        // two calls.
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read after dismiss; it is only cleared in onDetach.
                dismiss();
                Config.setAgreePrivacy(true);
                if (null != mListener) {
                    mListener.onAgree();
                }
            }
        });

        mTvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the activity to close, so the listener is still notified
                // afterwards.
                requireActivity().finish();
                if (null != mListener) {
                    mListener.onDisAgree();
                }
            }
        });
        mTvTitle.setText("温馨提醒");
        String text = getString(R.string.privacy_description);
        String urlText = getString(R.string.privacy_span);
        // privacy_span must occur inside privacy_description, and only its first occurrence gets
        // the span. For example, "Read the Privacy Policy" with span "Privacy Policy" gives start
        // 9 and end 23. A missing span text makes indexOf return -1, so setSpan gets a range
        // outside the text.
        int startIndex = text.indexOf(urlText);
        Spanny spannyString = new Spanny(text);
        spannyString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.start(requireContext(), getString(R.string.privacy_link), "隐私协议");
            }
        }, startIndex, startIndex + urlText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvDesc.setText(spannyString);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
        mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width is 91% of the screen, truncated to an int: 1080 px gives 982. The transparent
        // background leaves only the layout's own background visible around the content.
        Window dialogWindow = getDialog().getWindow();
        if (null != dialogWindow) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = (int) (ScreenUtils.getScreenWidth(requireContext()) * 0.91);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(attributes);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // An outside touch does not close the dialog, but back still cancels it, and then neither
        // listener method is called.
        d.setCanceledOnTouchOutside(false);
        return d;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, and the mTv fields are null from here on.
        mUnbinder.unbind();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnPrivacyListener) {
            mListener = (OnPrivacyListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void setListener(OnPrivacyListener listener) {
        mListener = listener;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Queues the removal of this fragment from the same manager before show adds it again. Any
        // exception is printed and the dialog is not shown, such as the IllegalStateException a
        // commit throws after the state has been saved.
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
