// Plain stand-in for MPAndroidChart's DefaultValueFormatter: the app only builds one with its number of
// decimal digits (new DefaultValueFormatter(3)) and never uses it; written from its callers.
package com.github.mikephil.charting.utils;

public class DefaultValueFormatter {

    public DefaultValueFormatter(int digits) {
    }
}
