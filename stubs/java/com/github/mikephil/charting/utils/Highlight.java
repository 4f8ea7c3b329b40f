// Plain stand-in for MPAndroidChart's Highlight: the app only names the type, passing null to
// highlightValues.
package com.github.mikephil.charting.utils;

public class Highlight {
}
