// Plain stand-in for MPAndroidChart's Highlight (the value a chart highlights: x index and data set
// index); the app passes null to highlightValues, and the line chart stand-in builds one on a tap.
package com.github.mikephil.charting.utils;

public class Highlight {
    private int mXIndex;
    private int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
