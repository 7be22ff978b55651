/*
 * Calls a listener once, the first time the summed vertical scroll of the list passes
 * MIN_SCROLL_SLOP pixels, and keeps that as a flag.
 */
package com.brisafen.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 判断是否第一次滑动到顶部
 **/
public class ScrollStartStateRecyclerView extends RecyclerView {

    public static final int MIN_SCROLL_SLOP = 50;

    private int scrollY;
    private boolean isScrollToTop;

    private OnStartScrollListener mOnStartScrollListener;

    public interface OnStartScrollListener{
        void onStartScrollToTop();
    }

    public void setOnStartScrollListener(OnStartScrollListener onStartScrollListener) {
        mOnStartScrollListener = onStartScrollListener;
    }

    public ScrollStartStateRecyclerView(Context context) {
        super(context);
    }

    public ScrollStartStateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollStartStateRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // scrollY adds every dy, so scrolling back lowers it. For example, +30 then +30 gives 60 >
        // 50, which fires the listener. After that, isScrollToTop stays true and the listener is
        // not called again, even if scrollY later falls below 50.
        scrollY +=dy;
        if (scrollY>MIN_SCROLL_SLOP){
            if (mOnStartScrollListener!=null&&!isScrollToTop){
                mOnStartScrollListener.onStartScrollToTop();
            }
            isScrollToTop =true;
        }
    }

    public boolean isScrollToTop() {
        return isScrollToTop;
    }

}
