// Plain stand-in for MPAndroidChart's AxisBase: enableGridDashedLine and setGridColor as the app calls
// them, written from its callers and kept for the chart to draw the grid with.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public abstract class AxisBase extends ComponentBase {
    private int mGridColor = Color.GRAY;
    private DashPathEffect mGridDashPathEffect = null;

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }
}
