// Plain stand-in for MPAndroidChart's Entry (Entry(float val, int xIndex), getVal, getXIndex), written
// from the app's callers.
package com.github.mikephil.charting.data;

public class Entry {
    private float mVal;
    private int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
