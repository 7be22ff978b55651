package com.brisafen.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * SmartRefreshLayout with one call to end a refresh or a load more, and a listener for how far a
 * pull was dragged.
 */
public class MySmartRefreshLayout extends SmartRefreshLayout {

    private OnFling mOnFling;

    public MySmartRefreshLayout(Context context) {
        super(context);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * type 0 ends a refresh, 1 a load more; noMoreData stops further loading until the next
     * refresh.
     */
    public void finish(int type, boolean success, boolean noMoreData) {
        if (type == 0) {
            finishRefresh(success);
            if (noMoreData) {
                setNoMoreData(true);
            }
        } else if (noMoreData) {
            finishLoadMoreWithNoMoreData();
        } else {
            finishLoadMore(success);
        }
    }

    public void setFling(OnFling onFling) {
        mOnFling = onFling;
    }

    /**
     * When a pull is released, reports its offset: positive for pulling up (load more), negative
     * for pulling down.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mOnFling != null && getChildCount() > 0
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            float offset = -getChildAt(0).getTranslationY();
            if (offset != 0) {
                mOnFling.onScrollChange(offset);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnFling {
        void onScrollChange(float y);
    }
}
