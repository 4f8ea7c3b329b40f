/*
 * Keeps one shared step count for the process: callers reach it through getInstance, add one per
 * step, read the total, and reset it to zero.
 */
package com.velvinex.util;

/**
 * Holding Class that manages all the tracked data.
 * */

public class VGDataHolder {

    private static VGDataHolder ourInstance = new VGDataHolder();
    private int numSteps;

    private VGDataHolder() {
        numSteps = 0;
    }

    public void incrementStep() {
        numSteps++;
    }

    public int getSteps() {
        return numSteps;
    }

    public static VGDataHolder getInstance() {
        return ourInstance;
    }

    public void resetDataHolder() {
        numSteps = 0;
    }
}
