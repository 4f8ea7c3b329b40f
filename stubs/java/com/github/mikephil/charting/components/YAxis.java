// Plain stand-in for MPAndroidChart's YAxis: setAxisMaxValue, setAxisMinValue and setLabelCount as the
// app calls them, written from its callers. An unset bound is NaN and the chart takes it from the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float mAxisMaximum = Float.NaN;
    private float mAxisMinimum = Float.NaN;
    private int mLabelCount = 6;

    public void setAxisMaxValue(float max) {
        mAxisMaximum = max;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMinValue(float min) {
        mAxisMinimum = min;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }
}
