/*
 * Inflates its layout into itself, then reads the XML attributes. The right text or image is shown
 * only when the attribute gives one; otherwise it keeps the visibility set in the layout. The
 * three click listeners read the listener fields when a click happens, so the setters can be
 * called any time after construction.
 */
package com.brisafen.support.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisafen.base.R;

/**
 * Title bar: back icon, title, optional right text and optional checkable right image, set from
 * the XML attributes titleBarTitle, titleBarRightText and titleBarRightImg. Back finishes the host
 * activity unless an OnBackClickListener is set.
 */
public class TitleBar extends RelativeLayout {

    private final TextView mTvTitle;
    private final TextView mTvRight;
    private final ImageView mIvRight;

    private OnChildClickListener mOnChildClickListener;
    private OnBackClickListener mOnBackClickListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes this layout the parent, so the inflated views become its
        // children and findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.brisafen_title_bar, this, true);
        mTvTitle = findViewById(R.id.brisafen_tb_title);
        mTvRight = findViewById(R.id.brisafen_tb_right_text);
        mIvRight = findViewById(R.id.brisafen_tb_right_img);

        // attrs is null when the one-argument constructor is used. The attributes then hold no
        // values, so the title and right text come back null and the image id 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(a.getString(R.styleable.TitleBar_titleBarTitle));
        String rightText = a.getString(R.styleable.TitleBar_titleBarRightText);
        int rightImg = a.getResourceId(R.styleable.TitleBar_titleBarRightImg, 0);
        // recycle hands the TypedArray back for reuse, so it must come after the last read.
        a.recycle();

        if (!TextUtils.isEmpty(rightText)) {
            mTvRight.setText(rightText);
            mTvRight.setVisibility(VISIBLE);
        }
        // 0 is the default passed above and is never a valid resource id, so it means no image was
        // given.
        if (rightImg != 0) {
            mIvRight.setImageResource(rightImg);
            mIvRight.setVisibility(VISIBLE);
        }

        findViewById(R.id.brisafen_tb_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onClickBack();
                } else {
                    // getContext may be a wrapper around the activity, such as a themed wrapper,
                    // so findActivity unwraps it. If no activity is found, the click does nothing.
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        mTvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChildClickListener != null) {
                    mOnChildClickListener.onRightViewClick();
                }
            }
        });
        mIvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state flips before the listener runs, so the listener gets the new
                // state. The first click on an unselected image reports true.
                mIvRight.setSelected(!mIvRight.isSelected());
                if (mOnChildClickListener != null) {
                    mOnChildClickListener.onRightImgViewClick(mIvRight.isSelected());
                }
            }
        });
    }

    /**
     * A null title shows empty text.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        mOnBackClickListener = listener;
    }

    private static Activity findActivity(Context context) {
        // Follows base contexts until an Activity is found. A context that is not a ContextWrapper
        // ends the walk and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface OnChildClickListener {
        void onRightViewClick();

        void onRightImgViewClick(boolean checked);
    }

    public interface OnBackClickListener {
        void onClickBack();
    }
}
