// Plain stand-in for MPAndroidChart's LineDataSet: the line settings the app calls (setLineWidth,
// setCircleSize, setDrawCircleHole, setFillAlpha, setFillColor), written from its callers. The line
// width is kept for the chart to draw with; the chart draws no circles or fill, so the rest are not.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private float mLineWidth = 1f;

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
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setFillAlpha(int alpha) {
    }

    public void setFillColor(int color) {
    }
}
