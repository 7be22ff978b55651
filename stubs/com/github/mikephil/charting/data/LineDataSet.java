// Small replacement of MPAndroidChart 3.1 for this app: the entries of one line and how it is drawn (sizes in dp).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private final List<Entry> mValues;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255), mCircleColor = Color.rgb(140, 234, 255);
    private int mValueTextColor = Color.BLACK, mFillColor = Color.rgb(140, 234, 255);
    private float mLineWidth = 2.5f, mCircleRadius = 8f, mValueTextSize = 9f;
    private boolean mDrawCircleHole = true, mDrawFilled;
    private ValueFormatter mValueFormatter;
    private Mode mMode = Mode.LINEAR;
    private Drawable mFillDrawable;

    /**
     * Keeps a null list as null; the library's data set puts an empty list in its place.
     */
    public LineDataSet(List<Entry> values, String label) {
        mValues = values;
        mLabel = label;
    }

    @Override
    public List<Entry> getValues() {
        return mValues;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
    }

    @Override
    public int getCircleColor() {
        return mCircleColor;
    }

    /**
     * Stores the width as given, in dp; the library clamps it to 0 to 10 and converts it to
     * pixels.
     */
    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    public void setCircleRadius(float circleRadius) {
        mCircleRadius = circleRadius;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        mDrawCircleHole = drawCircleHole;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        mValueFormatter = valueFormatter;
    }

    /**
     * Null until set in this stub, where the library answers its default formatter.
     */
    @Override
    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueTextSize(float valueTextSize) {
        mValueTextSize = valueTextSize;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int valueTextColor) {
        mValueTextColor = valueTextColor;
    }

    @Override
    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setDrawFilled(boolean drawFilled) {
        mDrawFilled = drawFilled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    @Override
    public Mode getMode() {
        return mMode;
    }

    public void setFillDrawable(Drawable fillDrawable) {
        mFillDrawable = fillDrawable;
    }

    @Override
    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
        mFillDrawable = null;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }
}
