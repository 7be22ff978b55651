/*
 * A two-option toggle built on ConstraintLayout. It inflates a layout with two labels and a
 * sliding highlight view, styles them from XML attributes, and moves the highlight between the
 * left and right halves. Taps on a label go through selectTab, which notifies the listener, stores
 * the position and animates. setDefaultPosition and onSizeChanged call updateView without
 * animation. The highlight offset comes from the measured width, so a position set before layout
 * is applied again once the size is known. Position 0 is the left half, and any other value is
 * drawn as the right half.
 */
package com.pelmebex.dance.support.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmebex.dance.R;
import com.brisafen.support.utils.DensityUtil;

/**
 * @Description 自定义switch控制
 */
public class SwitchTab extends ConstraintLayout {

    private TextView mTvFirst;
    private TextView mTvSecond;
    private View mViewScroller;
    /**
     * Starts at 0, which matches the colours that init applies (first label selected).
     */
    private int mCurrentPosition = 0;
    /**
     * When false, onInterceptTouchEvent takes every touch, so the labels' click listeners never
     * fire.
     */
    private boolean mEnable = true;
    private int mSelectTextColor;
    private int mNormalTextColor;
    private int mNormalBgColor;
    private int mSelectBgColor;
    private SelectTabListener mSelectListener;
    private int mTextSize;
    private int mRadius;
    private String mFirstText;
    private String mSecondText;

    /**
     * Called from selectTab only, before the stored position changes; setDefaultPosition never
     * calls it.
     */
    public interface SelectTabListener {
        void selectTab(int position);
    }

    public SwitchTab(Context context) {
        this(context, null);
    }

    public SwitchTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchTab);
        mSelectTextColor = typedArray.getColor(R.styleable.SwitchTab_stSelectTextColor,
                Color.parseColor("#ffffff"));
        mNormalTextColor = typedArray.getColor(R.styleable.SwitchTab_stNormalTextColor,
                Color.parseColor("#666666"));
        mNormalBgColor = typedArray.getColor(R.styleable.SwitchTab_stNormalBgColor,
                Color.parseColor("#1Afc707a"));
        mSelectBgColor = typedArray.getColor(R.styleable.SwitchTab_stSelectBgColor,
                Color.parseColor("#fc707a"));
        // Stored in pixels (the default is 14dp converted) and later applied with COMPLEX_UNIT_PX,
        // so it is not scaled again.
        mTextSize = (int) typedArray.getDimension(R.styleable.SwitchTab_stTextSize,
                DensityUtil.dip2px(getContext(), 14));
        // The default 15 is raw pixels, because getDimension returns the fallback unchanged.
        mRadius = (int) typedArray.getDimension(R.styleable.SwitchTab_stRadius, 15);
        mFirstText = typedArray.getString(R.styleable.SwitchTab_stFirstText);
        mSecondText = typedArray.getString(R.styleable.SwitchTab_stSecondText);
        typedArray.recycle();
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_switch_tablayout, this, true);
        mViewScroller = findViewById(R.id.viewScroll);
        mTvFirst = findViewById(R.id.tvFirst);
        mTvSecond = findViewById(R.id.tvSecond);

        // The container's own background uses the unselected colour, and the scroller uses the
        // selected colour with the same radius, so the highlight's corners match the outline.
        GradientDrawable bgStatic = new GradientDrawable();
        bgStatic.setCornerRadius(mRadius);
        bgStatic.setColor(mNormalBgColor);
        setBackground(bgStatic);
        GradientDrawable bgScroll = new GradientDrawable();
        bgScroll.setCornerRadius(mRadius);
        bgScroll.setColor(mSelectBgColor);
        mViewScroller.setBackground(bgScroll);

        mTvFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTvSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // These colours assume position 0; the scroller's translation is only set once updateView
        // runs.
        mTvFirst.setTextColor(mSelectTextColor);
        mTvSecond.setTextColor(mNormalTextColor);
        mTvFirst.setText(mFirstText);
        mTvSecond.setText(mSecondText);
        mTvFirst.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        mTvSecond.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
    }

    /**
     * Applies the state without animation and without calling the listener. The scroller offset
     * comes from the measured width, and is applied again when the size changes.
     */
    public void setDefaultPosition(int position) {
        mCurrentPosition = position;
        updateView(mCurrentPosition, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the measured width is 0, so the offset is recomputed here. For
        // example, width 300 at position 1 gives a translation of 150.
        updateView(mCurrentPosition, false);
    }

    /**
     * 选中某个tab
     *
     * @param position
     */
    public void selectTab(int position) {
        // Selecting the current position does nothing. The listener runs before mCurrentPosition
        // is updated, so getCurrentPosition inside the callback still returns the old value.
        if (mCurrentPosition != position) {
            if (mSelectListener != null) {
                mSelectListener.selectTab(position);
            }
            mCurrentPosition = position;
            updateView(mCurrentPosition, true);
        }
    }

    /**
     * 更新选中的状态
     *
     * @param position
     * @param animator
     */
    private void updateView(int position, boolean animator) {
        // The width is captured once and used as a constant by the animator. The scroller travels
        // between 0 and half of this width.
        final int measureWidth = getMeasuredWidth();
        if (animator) {
            // The animated value is a fraction of the width, running from 0 to 0.5 over 200 ms.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 0.5f);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    if (position == 0) {
                        // Moving to position 0 runs from width/2 down to 0. For width 300 and
                        // value 0.2 this gives 150 - 60 = 90. Moving to position 1 runs from 0 up
                        // to 150.
                        mViewScroller.setTranslationX(measureWidth/2.0f - measureWidth * value);
                    } else {
                        mViewScroller.setTranslationX(measureWidth * value);
                    }
                    // Colours swap once the value passes 0.3 of the 0.5 range, which is past 60%
                    // of the distance.
                    if (value > 0.3) {
                        if (position == 0) {
                            mTvFirst.setTextColor(mSelectTextColor);
                            mTvSecond.setTextColor(mNormalTextColor);
                        } else {
                            mTvFirst.setTextColor(mNormalTextColor);
                            mTvSecond.setTextColor(mSelectTextColor);
                        }
                    }
                }
            });
            valueAnimator.start();
        } else {
            if (position == 0) {
                mTvFirst.setTextColor(mSelectTextColor);
                mTvSecond.setTextColor(mNormalTextColor);
                mViewScroller.setTranslationX(0);
            } else {
                mTvFirst.setTextColor(mNormalTextColor);
                mTvSecond.setTextColor(mSelectTextColor);
                // This is integer division, so an odd width such as 301 gives 150.
                mViewScroller.setTranslationX(measureWidth / 2);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while disabled makes the children receive no touch events.
        return !mEnable;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void enableSwitch(boolean enable) {
        mEnable = enable;
    }

    public void setSelectListener(SelectTabListener listener) {
        mSelectListener = listener;
    }
}
