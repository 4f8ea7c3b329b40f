// Plain stand-in for MPAndroidChart's DefaultValueFormatter: the app only builds one with its number of
// decimal digits (new DefaultValueFormatter(3)); written from its callers.
package com.github.mikephil.charting.utils;

public class DefaultValueFormatter {
    private int mDigits;

    public DefaultValueFormatter(int digits) {
        mDigits = digits;
    }

    public int getDecimalDigits() {
        return mDigits;
    }
}
