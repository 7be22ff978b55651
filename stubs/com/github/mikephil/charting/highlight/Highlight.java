// Small replacement of MPAndroidChart 3.1 for this app: a selected x value of one data set; the chart resolves it to the entry closest to x.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float mX;
    private final int mDataSetIndex;
    private int mDataIndex = -1;

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        mX = x;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    /** Index of the data object (the chart's LineData) the highlight belongs to. */
    public void setDataIndex(int dataIndex) {
        mDataIndex = dataIndex;
    }
}
