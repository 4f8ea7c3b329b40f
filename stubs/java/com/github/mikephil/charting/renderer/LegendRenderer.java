// Plain stand-in for MPAndroidChart's LegendRenderer: the app only fetches it (getLegendRenderer()).
// Written from the app's callers.
package com.github.mikephil.charting.renderer;

public class LegendRenderer {
}
