// Small replacement of dinuscxj CircleProgressBar for this app: a determinate ProgressBar drawn as a ring with
// the percentage in its middle.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircleProgressBar extends ProgressBar {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float stroke;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Stroke width, text size and all colors are fixed here, and the attribute set only reaches
     * ProgressBar; the library's own XML attributes for style, colors, stroke and progress text
     * are not read.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        float density = getResources().getDisplayMetrics().density;
        stroke = 4 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        textPaint.setColor(0xFF4D4D4D);
    }

    /** Takes the size the layout offers instead of the horizontal bar's fixed height. */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = (Math.min(w, h) - stroke) / 2;
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFFFF5A5F);
        float fraction = getMax() > 0 ? (float) getProgress() / getMax() : 0;
        canvas.drawArc(oval, -90, 360 * fraction, false, ringPaint);
        canvas.drawText((int) (fraction * 100) + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
