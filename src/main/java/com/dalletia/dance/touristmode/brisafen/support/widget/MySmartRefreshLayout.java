/*
 * A SmartRefreshLayout subclass that adds nothing; it has only the (Context, AttributeSet)
 * constructor, so it is built by layout inflation.
 */
package com.dalletia.dance.touristmode.brisafen.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySmartRefreshLayout extends SmartRefreshLayout {

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
