/*
 * Holds one chart point as a mutable integer x and y pair, both 0 until their setters run.
 */
package com.velvinex.util;

public class LinechartYValue {
    int xValue;
    int yValue;

    public void setXValue(int xvalue) {
        xValue = xvalue;
    }

    public void setYValue(int yvalue) {
        yValue = yvalue;
    }

    public int getXValue() {
        return xValue;
    }

    public int getYValue() {
        return yValue;
    }
}
