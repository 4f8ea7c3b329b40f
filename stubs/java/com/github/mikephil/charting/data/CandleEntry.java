// Plain stand-in for MPAndroidChart's CandleEntry (getHigh, read by the app's marker view), written
// from the app's callers.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private float mHigh;

    public CandleEntry(int xIndex, float high) {
        super(high, xIndex);
        mHigh = high;
    }

    public float getHigh() {
        return mHigh;
    }
}
