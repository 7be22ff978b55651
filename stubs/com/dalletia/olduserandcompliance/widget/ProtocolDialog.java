// Small replacement of the maker's privacy/compliance SDK for this app: the consent dialog, shown on
// the layout given by XCSUPrivacyConfig.layoutRes (ids mTvTitle, mTvDesc, mTvNegative, mTvPositive)
// with the configured text, links, agree text and gravity. At start-up the negative button declines;
// from the tourist page it keeps browsing as a tourist.
package com.dalletia.olduserandcompliance.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.dalletia.olduserandcompliance.util.SPUtils;
import com.pelmebex.dance.R;

/**
 * Builds a non-cancelable consent dialog from XCSUPrivacySDK.config(), so init must run first. The
 * dialog is 90% of screen width, for example 972 px on a 1080 px display. Every occurrence of the
 * two titles in privacyContent becomes a link that opens its URL. Agree stores consent before it
 * dismisses and calls onAgree. The negative button does not dismiss the dialog, and does nothing
 * without a listener.
 */
public class ProtocolDialog extends Dialog {
    private static final String USER_PROTOCOL = "《用户协议》";
    private static final String PRIVACY_PROTOCOL = "《隐私政策》";

    public interface OnDialogListener {
        void onRefuse();

        void onAgree();

        void onGoTourist();

        void onDisAgree();

        void onKnow();
    }

    private OnDialogListener mListener;

    public ProtocolDialog(Context context, boolean isStartUp) {
        super(context);
        XCSUPrivacyConfig config = XCSUPrivacySDK.config();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(config.layoutRes);
        setCancelable(false);
        Window window = getWindow();
        window.setGravity(config.gravity);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView desc = findViewById(R.id.mTvDesc);
        SpannableString text = new SpannableString(config.privacyContent);
        link(text, USER_PROTOCOL, config.userProtocolLink);
        link(text, PRIVACY_PROTOCOL, config.privacyProtocolLink);
        desc.setText(text);
        desc.setMovementMethod(LinkMovementMethod.getInstance());

        TextView positive = findViewById(R.id.mTvPositive);
        if (!TextUtils.isEmpty(config.agreeTvInfo)) {
            positive.setText(config.agreeTvInfo);
        }
        positive.setOnClickListener(v -> {
            SPUtils.setAgreed();
            dismiss();
            if (mListener != null) {
                mListener.onAgree();
            }
        });
        TextView negative = findViewById(R.id.mTvNegative);
        if (!isStartUp) {
            negative.setText("继续浏览");
        }
        negative.setOnClickListener(v -> {
            if (mListener == null) {
                return;
            }
            if (isStartUp) {
                mListener.onDisAgree();
            } else {
                mListener.onGoTourist();
            }
        });
    }

    public void setDialogListener(OnDialogListener listener) {
        mListener = listener;
    }

    private void link(SpannableString text, String label, String url) {
        for (int i = text.toString().indexOf(label); i >= 0; i = text.toString().indexOf(label, i + 1)) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    widget.getContext().startActivity(intent);
                }
            }, i, i + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
