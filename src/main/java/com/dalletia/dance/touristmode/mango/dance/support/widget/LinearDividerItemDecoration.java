package com.dalletia.dance.touristmode.mango.dance.support.widget;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** Divider between the rows of a linear list; the drawable is set with setDrawable. */
public class LinearDividerItemDecoration extends DividerItemDecoration {

    public LinearDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
