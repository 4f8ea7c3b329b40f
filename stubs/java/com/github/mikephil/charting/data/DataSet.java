// Plain stand-in for MPAndroidChart's DataSet, the base of LineDataSet and PieDataSet: the entries and
// label it is built with, setColor/setColors and setValueTextSize as the app calls them, written from
// its callers. Getters let the chart and tests read them back; the charts draw no value text, so the
// value text size is not kept.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private List<T> mYVals;
    private String mLabel;
    private List<Integer> mColors = new ArrayList<Integer>();

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColors = new ArrayList<Integer>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public int getColor() {
        return mColors.get(0);
    }

    public void setValueTextSize(float size) {
    }
}
