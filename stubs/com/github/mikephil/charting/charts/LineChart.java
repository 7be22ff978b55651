// Small replacement of MPAndroidChart 3.1 for this app: a View that draws the line chart of its LineData on a Canvas
// (linear or cubic line, filled area, circles, value labels, x-axis labels from the formatter, the highlighted
// entry) or the no-data text; a tap highlights the closest entry. It does not scale, and draws no y axis, legend
// or description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class LineChart extends View {
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private LineData mData;
    private Highlight mHighlight;
    private Entry mHighlightEntry;
    private OnChartValueSelectedListener mSelectionListener;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    /**
     * The grid background is drawn unless switched off, whereas MPAndroidChart leaves it off by
     * default, so a chart that never calls setDrawGridBackground gets the light grey content
     * rectangle here but not with the library.
     */
    private boolean mDrawGridBackground = true, mDrawBorders;
    private float mXMin, mXMax, mYMin, mYMax, mLeft, mTop, mRight, mBottom;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        mDrawGridBackground = drawGridBackground;
    }

    public void setDrawBorders(boolean drawBorders) {
        mDrawBorders = drawBorders;
    }

    /** This chart never scales, so switching scaling off has nothing more to do. */
    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void clear() {
        setData(null);
    }

    /** Highlights the entry of the highlight's data set closest to its x (null clears); callListener tells the listener. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry entry = null;
        if (highlight != null && mData != null && highlight.getDataSetIndex() < mData.getDataSets().size()) {
            for (Entry e : mData.getDataSets().get(highlight.getDataSetIndex()).getValues()) {
                if (entry == null || Math.abs(e.getX() - highlight.getX()) < Math.abs(entry.getX() - highlight.getX())) {
                    entry = e;
                }
            }
        }
        mHighlight = entry != null ? highlight : null;
        mHighlightEntry = entry;
        invalidate();
        if (callListener && mSelectionListener != null) {
            if (entry != null) {
                mSelectionListener.onValueSelected(entry, highlight);
            } else {
                mSelectionListener.onNothingSelected();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float x = mRight > mLeft ? mXMin + (event.getX() - mLeft) / (mRight - mLeft) * (mXMax - mXMin) : mXMin;
            // Only lifting the finger highlights, always in data set 0 and at the entry nearest in
            // x, however far away; MPAndroidChart also highlights while dragging, searches every
            // data set, ignores taps beyond its maximum highlight distance and clears the
            // highlight when the same entry is tapped again, none of which happens here.
            highlightValue(new Highlight(x, 0, 0), true);
        }
        return true;
    }

    private boolean hasEntries() {
        if (mData != null) {
            for (ILineDataSet set : mData.getDataSets()) {
                if (!set.getValues().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private float px(float x) {
        return mXMax > mXMin ? mLeft + (x - mXMin) / (mXMax - mXMin) * (mRight - mLeft) : (mLeft + mRight) / 2;
    }

    private float py(float y) {
        return mBottom - (y - mYMin) / (mYMax - mYMin) * (mBottom - mTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (!hasEntries()) {
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(dp(12));
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        computeBounds();
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            mPaint.setStrokeWidth(dp(1));
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }
        if (mXAxis.isEnabled()) {
            drawXAxis(canvas);
        }
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set);
        }
        if (mHighlightEntry != null) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.rgb(255, 187, 115));
            mPaint.setStrokeWidth(dp(1));
            float x = px(mHighlightEntry.getX()), y = py(mHighlightEntry.getY());
            canvas.drawLine(x, mTop, x, mBottom, mPaint);
            canvas.drawLine(mLeft, y, mRight, y, mPaint);
        }
    }

    /** Data range (y with 10 % space above and below) and the content rectangle inside the labels. */
    private void computeBounds() {
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        float valueText = 0;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
            }
            valueText = Math.max(valueText, dp(set.getValueTextSize()) + dp(set.getCircleRadius()));
        }
        float space = mYMax > mYMin ? (mYMax - mYMin) * 0.1f : Math.max(Math.abs(mYMax), 1f) * 0.1f;
        mYMin -= space;
        mYMax += space;
        float label = mXAxis.isEnabled() ? dp(10) + dp(6) : 0;
        mLeft = dp(20);
        mRight = getWidth() - dp(20);
        mTop = dp(4) + valueText + (mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? label : 0);
        mBottom = getHeight() - dp(4) - (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? label : 0);
    }

    private void drawXAxis(Canvas canvas) {
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? mBottom : mTop;
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.GRAY);
        if (mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(mLeft, axisY, mRight, axisY, mPaint);
        }
        float step = mXAxis.getLabelStep(mXMax - mXMin);
        mPaint.setTextSize(dp(10));
        float textY = bottom ? mBottom + dp(4) + dp(10) : mTop - dp(4);
        for (float x = (float) Math.ceil(mXMin / step) * step; x <= mXMax; x += step) {
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.GRAY);
                canvas.drawLine(px(x), mTop, px(x), mBottom, mPaint);
            }
            mPaint.setColor(Color.BLACK);
            canvas.drawText(mXAxis.getFormattedLabel(x), px(x), textY, mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        mPath.reset();
        mPath.moveTo(px(values.get(0).getX()), py(values.get(0).getY()));
        for (int i = 1; i < values.size(); i++) {
            float x = px(values.get(i).getX()), y = py(values.get(i).getY());
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // control points along the neighbours' direction, at a fifth of their distance
                Entry before = values.get(Math.max(i - 2, 0)), prev = values.get(i - 1);
                Entry next = values.get(Math.min(i + 1, values.size() - 1));
                float prevX = px(prev.getX()), prevY = py(prev.getY());
                mPath.cubicTo(prevX + (x - px(before.getX())) * 0.2f, prevY + (y - py(before.getY())) * 0.2f,
                        x - (px(next.getX()) - prevX) * 0.2f, y - (py(next.getY()) - prevY) * 0.2f, x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(mPath);
            fill.lineTo(px(values.get(values.size() - 1).getX()), mBottom);
            fill.lineTo(px(values.get(0).getX()), mBottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mLeft, (int) mTop, (int) mRight, (int) mBottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(mPath, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(set.getValueTextSize()));
        float radius = dp(set.getCircleRadius());
        ValueFormatter formatter = set.getValueFormatter();
        // Circles and value labels are drawn for each entry of every set with no switch for them
        // consulted (only the hole is checked); MPAndroidChart draws circles and values only while
        // the data set enables them and fewer entries than the chart's maximum visible count are
        // shown.
        for (Entry e : values) {
            float x = px(e.getX()), y = py(e.getY());
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, mPaint);
            if (set.isDrawCircleHoleEnabled()) {
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, radius / 2, mPaint);
            }
            mPaint.setColor(set.getValueTextColor());
            canvas.drawText(formatter != null ? formatter.getFormattedValue(e.getY()) : String.valueOf(e.getY()),
                    x, y - radius - dp(4), mPaint);
        }
    }
}
