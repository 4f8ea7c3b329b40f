// Plain stand-in for MPAndroidChart's PieData (PieData(xVals, dataSet)), written from the app's
// callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, toList(dataSet));
    }

    private static List<PieDataSet> toList(PieDataSet dataSet) {
        List<PieDataSet> list = new ArrayList<PieDataSet>();
        list.add(dataSet);
        return list;
    }
}
