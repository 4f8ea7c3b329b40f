// Plain stand-in for MPAndroidChart's LegendRenderer: the app only fetches it (getLegendRenderer());
// it holds the chart's legend. Written from the app's callers.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.Legend;

public class LegendRenderer {
    private Legend mLegend;

    public LegendRenderer(Legend legend) {
        mLegend = legend;
    }

    public Legend getLegend() {
        return mLegend;
    }
}
