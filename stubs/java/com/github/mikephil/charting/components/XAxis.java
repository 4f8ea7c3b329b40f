// Plain stand-in for MPAndroidChart's XAxis (the AxisBase members the app calls), written from its
// callers.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
