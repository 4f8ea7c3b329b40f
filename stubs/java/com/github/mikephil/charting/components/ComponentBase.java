// Plain stand-in for MPAndroidChart's ComponentBase, the base of the axes and the legend: setEnabled as
// the app calls it, written from its callers.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
