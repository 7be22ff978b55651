/*
 * A ViewPager with one flag that decides whether touch events can change pages.
 */
package com.brisafen.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off, leaving only setCurrentItem to change pages.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * False by default, so swiping works until setNoScroll(true) is called.
     */
    private boolean mNoScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, returning false lets touches pass to the children, so they still
        // get taps and scrolls. onTouchEvent also returns false, so the pager itself never drags.
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onTouchEvent(ev);
    }
}
