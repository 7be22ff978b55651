// Small replacement of the maker's privacy/compliance SDK for this app: a confirm/cancel hint
// dialog; parts of the message written inside <...> are shown highlighted.
package com.dalletia.olduserandcompliance.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;

public class HintDialog extends AlertDialog {

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }

    public HintDialog(Context context, String message, OnClickListener listener) {
        super(context);
        setTitle("温馨提示");
        setMessage(highlight(message));
        setButton(BUTTON_POSITIVE, "确定", (d, w) -> listener.onConfirm());
        setButton(BUTTON_NEGATIVE, "取消", (d, w) -> listener.onCancel());
    }

    private static CharSequence highlight(String message) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        String[] parts = message.split("[<>]", -1);
        // Split on the brackets, odd parts are the ones that stood inside <...>.
        for (int i = 0; i < parts.length; i++) {
            int start = text.length();
            text.append(parts[i]);
            if (i % 2 == 1) {
                text.setSpan(new ForegroundColorSpan(Color.RED), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
