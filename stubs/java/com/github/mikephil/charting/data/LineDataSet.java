// Plain stand-in for MPAndroidChart's LineDataSet: the line settings the app calls (setLineWidth,
// setCircleSize, setDrawCircleHole, setFillAlpha, setFillColor), written from its callers and kept for
// the chart and tests to read back.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private float mLineWidth = 1f;
    private float mCircleSize = 4f;
    private boolean mDrawCircleHole = true;
    private int mFillAlpha = 85;
    private int mFillColor;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setCircleSize(float size) {
        mCircleSize = size;
    }

    public float getCircleSize() {
        return mCircleSize;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }
}
