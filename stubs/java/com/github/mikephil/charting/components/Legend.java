// Plain stand-in for MPAndroidChart's Legend (setEnabled, from ComponentBase), written from the app's
// callers.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
