/*
 * Bold text view that shows an integer count, starting at 0.
 */
package com.pelmebex.dance.support.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Shows a count (works, collections) in large bold digits. */
public class AmountView extends AppCompatTextView {

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
        // The one-argument setTextSize uses sp units, so the size follows the user's font scale.
        setTextSize(18);
        setAmount(0);
    }

    public void setAmount(int amount) {
        // Plain decimal text with no grouping: 12345 shows as "12345".
        setText(String.valueOf(amount));
    }
}
