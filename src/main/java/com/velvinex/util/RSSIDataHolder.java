package com.velvinex.util;

import java.util.HashMap;
import java.util.Map;

/**
 * a singleton holding the rssi data and filtering it
 */
public class RSSIDataHolder extends RssiBase {

    private double rssiSmooth;
    private int average;

    public double getRssiSmooth() {
        return rssiSmooth;
    }

    public int getAverage() {
        return average;
    }

    /**
     * Created eagerly and shared by all callers. getMode locks on this instance.
     */
    private static RSSIDataHolder ourInstance = new RSSIDataHolder();

    /**
     * singleton
     *
     * @return
     */
    public static RSSIDataHolder getInstance() {
        return ourInstance;
    }

    /**
     * using singleton
     */
    private RSSIDataHolder() {
    }

    /**
     * used to filter the rssi
     */
    private final int SIZE_LIMIT = 5;
    private final double kFilter = 0.25;// filter factor
    //TODO average filter is necessary???
    private final int rssiData[] = new int[SIZE_LIMIT];
    private final int aveData[] = new int[SIZE_LIMIT];
    private int idx = 0;
    private int aveIdx = 0;
    private boolean populated = false;
    private boolean avePopulated = false;
    private final Map<Integer, Integer> counts = new HashMap<Integer, Integer>();

    /**
     * get the rssi from the BLE devices filtered by the RSSI Filter
     *
     * @param rssi
     * @return the most frequent of the last rssi values
     */
    public int getMode(int rssi) {
        synchronized (this) {
            // The first reading fills every slot, so the window is full from the start.
            if (!populated) {
                for (int i = 0; i < rssiData.length; i++) {
                    rssiData[i] = rssi;
                }
                populated = true;
            }
            rssiData[idx] = rssi;// add data
            // Circular index over the last 5 readings.
            idx = (idx + 1) % SIZE_LIMIT;
            int big = rssiData[0];
            int small = rssiData[0];
            int sum = 0;
            counts.clear();
            for (int i = 0; i < SIZE_LIMIT; i++) {
                int num = rssiData[i];
                sum += rssiData[i];
                if (rssiData[i] >= big) {
                    big = rssiData[i];
                } else if (rssiData[i] < small) {
                    small = rssiData[i];
                }
                if (counts.containsKey(num)) {
                    counts.put(num, counts.get(num) + 1);
                } else {
                    counts.put(num, 1);
                }
            }
            // average without the largest and the smallest value
            average = (sum - big - small) / (SIZE_LIMIT - 2);
            // The first average fills all slots without advancing aveIdx. Later averages go into
            // the circular buffer.
            if (!avePopulated) {
                for (int j = 0; j < aveData.length; j++) {
                    aveData[j] = average;
                }
                avePopulated = true;
            } else {
                aveData[aveIdx] = average;
                aveIdx = (aveIdx + 1) % SIZE_LIMIT;
            }

            Map.Entry<Integer, Integer> maxEntry = null;
            for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
                // On a tie the first entry met in HashMap order wins, so with all values distinct
                // any of them may be returned.
                if (maxEntry == null || maxEntry.getValue() < entry.getValue()) {
                    maxEntry = entry;
                }
            }
            if (maxEntry != null) {
                int ret = maxEntry.getKey();
                // Blends the mode with the newest average. A mode of -70 and an average of -72
                // give -17.5 + -54 = -71.5.
                rssiSmooth = (kFilter * ret) + ((1.0 - kFilter) * average);
                rssi = ret;
            }

            return rssi;
        }

    }
}
