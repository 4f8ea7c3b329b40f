// Plain stand-in for MPAndroidChart's LineData (LineData(xVals, dataSets)), written from the app's
// callers.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
