// Plain stand-in for MPAndroidChart's ChartData, the base of LineData and PieData: the x labels and
// data sets it is built with and setValueTextColor, written from the app's callers. Getters let the
// chart and tests read them back; the charts draw no value text, so its colour is not kept.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private List<String> mXVals;
    private List<T> mDataSets;

    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public void setValueTextColor(int color) {
    }
}
