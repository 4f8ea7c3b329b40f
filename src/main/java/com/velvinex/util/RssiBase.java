package com.velvinex.util;

/**
 * super class to hold rssi related data and translate into percentage.
 *
 */
public class RssiBase {


    private static final int HOT_VALUE = -60;
    private static final int WARM_VALUE = -80;
    private static final int COLD_VALUE = -100;
    private static final int LARGEST = -20;

    private double fixedRssi;

    private double lastUpdatedPercentage;
    /**
     * Last received RSSI.
     */
    private double lastRssi = 0.0;

    /**
     * Last computed percentage.
     */
    private double lastPercentage = 0.0;

    /**
     * Write received RSSI.
     *
     * @param rssi received RSSI.
     */
    private void storeRssi(double rssi) {
        if (lastRssi == 0.0) {
            fixedRssi = rssi;
            lastRssi = rssi;
        } else {
            final double diff = lastRssi - rssi;

            if (Math.abs(diff) <= 3) {
                fixedRssi = lastRssi;
            }

            lastRssi = rssi;
        }
    }

    /**
     * Get percentage representing received signal strength.
     *
     * @return percentage.
     */
    public double getPercentage(double rssi) {
        // LARGEST - 140 is -160, so the result is (rssi + 160) / 120 * 100. -100 gives 50, -40
        // gives 100, and -160 gives 0. Nothing is clamped, so -30 gives about 108.
        double percentage = ((rssi - (LARGEST - 140)) / 120.0 * (100));
        return percentage;
    }
}
