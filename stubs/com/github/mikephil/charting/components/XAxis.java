// Small replacement of MPAndroidChart 3.1 for this app: the x axis: labels from the formatter (at most labelCount, at a step of whole granularities), axis line
// and grid lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends ComponentBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    protected boolean mDrawAxisLine = true, mDrawGridLines = true;
    protected XAxisPosition mPosition = XAxisPosition.TOP;
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    protected ValueFormatter mValueFormatter;

    public void setDrawAxisLine(boolean drawAxisLine) {
        mDrawAxisLine = drawAxisLine;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        mDrawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setLabelCount(int labelCount) {
        mLabelCount = labelCount;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        mValueFormatter = valueFormatter;
    }

    public String getFormattedLabel(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value) : String.valueOf(value);
    }

    /** The step between labels over a range: range / (labelCount - 1), rounded up to whole granularities. */
    public float getLabelStep(float range) {
        float raw = mLabelCount > 1 ? range / (mLabelCount - 1) : range;
        return Math.max(mGranularity, (float) Math.ceil(raw / mGranularity) * mGranularity);
    }
}
