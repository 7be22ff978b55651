// Small replacement of Android-PickerView 4.x for this app: a bottom dialog with up to three linked wheel columns
// (NumberPicker) and cancel/submit; submit reports the selected indexes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final LinearLayout wheels;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        // The picker is always a Dialog, unlike Android-PickerView, which by default adds its view
        // to the activity's decor view and uses a dialog only when asked to.
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, builder.context.getResources().getDisplayMetrics());

        LinearLayout titleBar = new LinearLayout(builder.context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = titleButton("取消", builder.cancelColor, pad);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView submit = titleButton("确定", builder.submitColor, pad);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            builder.listener.onOptionsSelect(value(0), value(1), value(2), v);
        });
        titleBar.addView(cancel);
        titleBar.addView(new TextView(builder.context), new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(submit);

        wheels = new LinearLayout(builder.context);
        wheels.setBackgroundColor(Color.WHITE);
        wheels.setPadding(pad, 0, pad, pad);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar);
        root.addView(wheels);
        dialog.setContentView(root);
    }

    private TextView titleButton(String text, int color, int pad) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private int value(int column) {
        return pickers[column] == null ? 0 : pickers[column].getValue();
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheels.removeAllViews();
        int columns = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            pickers[i] = i < columns ? newWheel() : null;
        }
        pickers[0].setOnValueChangedListener((p, oldVal, newVal) -> fillFrom(1));
        if (pickers[1] != null) {
            pickers[1].setOnValueChangedListener((p, oldVal, newVal) -> fillFrom(2));
        }
        fill(pickers[0], options1);
        fillFrom(1);
    }

    private NumberPicker newWheel() {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // The text colour, text size and divider setting take effect only from Android 10 on,
        // where NumberPicker has these setters. Android-PickerView applies them on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(builder.textColorCenter);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                    builder.context.getResources().getDisplayMetrics()));
            if (Color.alpha(builder.dividerColor) == 0) {
                picker.setSelectionDividerHeight(0);
            }
        }
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Refills the columns from this one on, following the selection of the columns before it. */
    private void fillFrom(int column) {
        if (column == 1 && pickers[1] != null) {
            fill(pickers[1], options2.get(value(0)));
            column = 2;
        }
        if (column == 2 && pickers[2] != null) {
            fill(pickers[2], options3.get(value(0)).get(value(1)));
        }
    }

    private void fill(NumberPicker picker, List<T> items) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(0);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
}
