// Plain stand-in for MPAndroidChart's PieDataSet: setSliceSpace and setSelectionShift as the app calls
// them, written from its callers. The pie stand-in draws no gaps and shifts no slice, so the values
// are not kept.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float degrees) {
    }

    public void setSelectionShift(float shift) {
    }
}
