package com.brisafen.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with a compound icon that toggles between two looks: the checked state is the view's
 * selected state, so state_selected drawables and text colours follow it.
 */
public class ImageTextView extends AppCompatTextView {

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheck(boolean checked) {
        setSelected(checked);
    }

    public boolean isChecked() {
        return isSelected();
    }
}
