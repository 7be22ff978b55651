/*
 * Extends the GSY standard player. init, which the super constructor calls, installs a
 * centre-cropped ImageView as the thumbnail and adds an overlay that paints white outside a
 * rounded rectangle. The mirror flag flips the texture view's scaleX and is applied again whenever
 * the library adds a new texture view. cloneParams copies the mirror flag, the completion listener
 * and the cover drawable when the library copies one player's state into another. onAutoCompletion
 * forwards to the listener after the library's own handling.
 */
package com.pelmebex.dance.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The app's video player: a cover picture before playback, a rounded-corner frame over the video, a mirror switch
 * and a listener for the end of playback.
 */
public class CoverVideo extends StandardGSYVideoPlayer {
    // set in init(), which runs inside the super constructor: no initializers here
    private ImageView mCoverImage;
    private View mCornersBg;
    private boolean mMirror;
    private OnCompletionListener mCompletionListener;

    public CoverVideo(Context context) {
        super(context);
    }

    public CoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(mCoverImage);
        mCornersBg = new CornersView(context);
        // Corners show only on an inline player; one constructed as fullscreen starts with them
        // hidden.
        mCornersBg.setVisibility(mIfCurrentIsFullscreen ? GONE : VISIBLE);
        // Added after super.init's children, so it draws on top of them and masks the video's
        // corners.
        addView(mCornersBg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadCoverImage(String url, int placeholderRes) {
        // Uses the application context so the load is not bound to an Activity; the placeholder
        // shows both while loading and on failure.
        Glide.with(getContext().getApplicationContext()).load(url).placeholder(placeholderRes).error(placeholderRes)
                .into(mCoverImage);
    }

    public void setCornersBgVisibility(boolean visible) {
        mCornersBg.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Mirrors the video left to right, or back. */
    public void transformImage() {
        // A toggle: two calls restore the normal orientation.
        mMirror = !mMirror;
        applyMirror();
    }

    private void applyMirror() {
        // Before playback there may be no texture view yet; the flag is kept and applied once
        // addTextureView runs.
        if (mTextureView != null) {
            mTextureView.setScaleX(mMirror ? -1f : 1f);
        }
    }

    @Override
    protected void addTextureView() {
        super.addTextureView();
        // A freshly added texture view starts unmirrored, so the current flag is applied again.
        applyMirror();
    }

    public void setCompletionListener(OnCompletionListener completionListener) {
        mCompletionListener = completionListener;
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion();
        }
    }

    @Override
    protected void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
        super.cloneParams(from, to);
        // Assumes both players are CoverVideo instances; any other player type throws
        // ClassCastException here.
        CoverVideo source = (CoverVideo) from, target = (CoverVideo) to;
        target.mMirror = source.mMirror;
        target.mCompletionListener = source.mCompletionListener;
        // The target reuses the source's drawable, so it shows the same cover without a new Glide
        // load.
        target.mCoverImage.setImageDrawable(source.mCoverImage.getDrawable());
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    /** Paints the corners outside a rounded rectangle in the page's white. */
    private static class CornersView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        CornersView(Context context) {
            super(context);
            mPaint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Radius is 6 dp converted to pixels: at density 3.0 that is 18 px.
            float radius = 6 * getResources().getDisplayMetrics().density;
            mPath.reset();
            // An inverse fill paints everything outside the rounded rectangle, so only the four
            // corner areas turn white.
            mPath.setFillType(Path.FillType.INVERSE_WINDING);
            mPath.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
            canvas.drawPath(mPath, mPaint);
        }
    }
}
