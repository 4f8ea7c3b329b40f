/*
 * Turns each incoming sensor packet into stored samples, periodic alertness scores, head-down
 * vibration signals and step counts. calculateAlertnessAndSendItToParse decodes an IR byte and
 * three axes into parallel arrays. Once the current sensitivity's interval has elapsed, it hands
 * the buffered samples to VGAlgo.process, and after storeTimes windows it averages the scores and
 * reports them through the result interface. stepsCalculator reuses the axes from the last decoded
 * packet, so it only sees new data after a packet arrives. The context and the interface must be
 * set before packets arrive, since both are used without a null check.
 */
package com.velvinex.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velvinex.algo.VGAlgo;
import com.velvinex.interfaces.VGAlertnessResultInterface;

import java.util.ArrayList;

public class AlertnessCalculator {
    private final String TAG = "AlertnessCalculator";
    private int irr;
    private int xx;
    private int yy;
    private int zz;
    private int gx;
    private int gy;
    private int gz;
    /**
     * currentTime and startTime are wall-clock milliseconds; while startPickBlinkAgainFlag is
     * false, the next packet opens a new window.
     */
    private double currentTime;
    private Boolean startPickBlinkAgainFlag;
    private double startTime;
    //vibrate settings
    long headDownTimePeriod;
    private int eyeBlinkResult;
    private SettingInformation settingInformation;

    private final String LOW_SENSITIVITY = "Low";
    private final String MEDIUM_SENSITIVITY = "Medium";
    private final String HIGH_SENSITIVITY = "High";
    private final String TEST_SENSITIVITY = "TestSensitivity";
    private static double REMIND_TIME;
    private int receiveTimes;
    /**
     * Static, so every instance shares the sensitivity last set by any of them; both
     * initiateAlertnessCalculator and setSensitivity overwrite it.
     */
    private static int SENSITIVITY;
    private final int HIGH_VALUE = 300;
    private final int LOW_VALUE = 210;

    /**
     * Parallel buffers indexed by receiveTimes. They keep every packet since the last report
     * across all windows of a cycle, not just the current window.
     */
    private int[] air = new int[3000];
    private int[] ax = new int[3000];
    private int[] ay = new int[3000];
    private int[] az = new int[3000];

    private boolean inStep = false;

    private int calculateIntervalTime;
    private int calculateTimes;
    private int storeTimes;

    /**
     * Scores of the windows in the current cycle; the 4 slots cover the largest storeTimes any
     * preset uses.
     */
    private int[] alertness = new int[4];

    private VGAlertnessResultInterface alertnessResultInterface;

    public Context context;

    public AlertnessCalculator() {
        this.initiateAlertnessCalculator();
    }

    public SettingInformation getSettingInformation() {
        // Created lazily from whatever context holds on the first call, so context must be
        // assigned before the first packet or detectStep call.
        if (settingInformation == null) {
            settingInformation = new SettingInformation(context);
        }
        return settingInformation;
    }

    public void initiateAlertnessCalculator() {
        this.irr = 0;
        this.xx = 0;
        this.yy = 0;
        this.zz = 0;
        this.startPickBlinkAgainFlag = false;
        this.eyeBlinkResult = 0;
        this.calculateIntervalTime = 0;
        this.calculateTimes = 0;
        this.storeTimes = 4;
        // The final values match the High preset: 15000 ms windows, with a report every 4 windows.
        this.calculateIntervalTime = 15000;
        this.receiveTimes = 0;
        SENSITIVITY = Constants.HIGH_SENSITIVITY;
        this.gx = 0;
        this.gy = 0;
        this.gz = 0;
    }

    public void setInterface(VGAlertnessResultInterface alertnessResultInterface) {
        this.alertnessResultInterface = alertnessResultInterface;
    }

    /**
     * Each named preset keeps calculateIntervalTime × storeTimes at 60000 ms (60000×1, 30000×2,
     * 15000×4); TestSensitivity uses 5000×1. Null acts as High, and an unknown string leaves the
     * interval, count and sensitivity unchanged.
     */
    public void setSensitivity(String sensitivity) {
        // Reset first because a report fires only on exact equality with storeTimes; without it, a
        // count of 3 would never again equal a new storeTimes of 1.
        calculateTimes = 0;
        if (sensitivity == null) {
            calculateIntervalTime = 15000;
            storeTimes = 4;
            SENSITIVITY = Constants.HIGH_SENSITIVITY;
        } else if (sensitivity.equals(LOW_SENSITIVITY)) {
            calculateIntervalTime = 60000;
            storeTimes = 1;
            SENSITIVITY = Constants.LOW_SENSITIVITY;
        } else if (sensitivity.equals(MEDIUM_SENSITIVITY)) {
            calculateIntervalTime = 30000;
            storeTimes = 2;
            SENSITIVITY = Constants.MEDIUM_SENSITIVITY;
        } else if (sensitivity.equals(TEST_SENSITIVITY)) {
            calculateIntervalTime = 5000;
            storeTimes = 1;
            SENSITIVITY = Constants.HIGH_SENSITIVITY;
        } else if (sensitivity.equals(HIGH_SENSITIVITY)) {
            calculateIntervalTime = 15000;
            storeTimes = 4;
            SENSITIVITY = Constants.HIGH_SENSITIVITY;
        }
    }

    public void setRemindTime(String remindTime) {
        // Stores hours in RemindTimeDataHolder; null maps to 0.5, and any label not listed falls
        // through to 4.0.
        if (remindTime == null) {
            RemindTimeDataHolder.getInstance().setTime(0.5);
        } else if (remindTime.equals("30 minutes")) {
            RemindTimeDataHolder.getInstance().setTime(0.5);
        } else if (remindTime.equals("1 hour")) {
            RemindTimeDataHolder.getInstance().setTime(1.0);
        } else if (remindTime.equals("1.5 hours")) {
            RemindTimeDataHolder.getInstance().setTime(1.5);
        } else if (remindTime.equals("2 hours")) {
            RemindTimeDataHolder.getInstance().setTime(2.0);
        } else if (remindTime.equals("2.5 hours")) {
            RemindTimeDataHolder.getInstance().setTime(2.5);
        } else if (remindTime.equals("3 hours")) {
            RemindTimeDataHolder.getInstance().setTime(3.0);
        } else if (remindTime.equals("3.5 hours")) {
            RemindTimeDataHolder.getInstance().setTime(3.5);
        } else {
            RemindTimeDataHolder.getInstance().setTime(4.0);
        }
    }

    public void calculateAlertnessAndSendItToParse(byte[] value, String uuid) {
        // Notifies on every packet once receiveTimes reaches 2998; the packet is still stored
        // below.
        if (receiveTimes >= 2998) {
            alertnessResultInterface.onReciveTimeAbnormal();
        }
        currentTime = System.currentTimeMillis();
        // The first packet after a window closes stamps startTime, so each window is timed from
        // its own first packet.
        if (!startPickBlinkAgainFlag) {
            startTime = currentTime;
            startPickBlinkAgainFlag = true;
        }
        // Layout: byte 1 is IR, and bytes 2–7 are three big-endian 16-bit pairs: a signed high
        // byte and an unsigned low byte. Example: {0xF8, 0xF8} gives -2048 + 248 = -1800.
        irr = value[1];
        xx = (value[2] << 8) + (value[3] & 0xFF);
        yy = (value[4] << 8) + (value[5] & 0xFF);
        zz = (value[6] << 8) + (value[7] & 0xFF);
        // Stores at the current count, then advances it, so receiveTimes is also the number of
        // valid samples passed to VGAlgo.
        air[receiveTimes] = irr;
        ax[receiveTimes] = xx;
        ay[receiveTimes] = yy;
        az[receiveTimes] = zz;
        receiveTimes++;
        // Bytes 10 to 15 are decoded the same way as the axes above, so packets must hold at least
        // 16 bytes while this setting is on.
        if (getSettingInformation().isVibrateOnHeadDown()) {
            gx = (value[10] << 8) + (value[11] & 0xFF);
            gy = (value[12] << 8) + (value[13] & 0xFF);
            gz = (value[14] << 8) + (value[15] & 0xFF);
            // headDownTimePeriod 0 means no vibration is running. A y reading below -2000 starts
            // one and stamps the time. After 3000 ms the next packet stops it whatever y is, and a
            // later packet with y below -2000 starts it again.
            if (yy < -2000 && headDownTimePeriod == 0) {
                headDownTimePeriod = System.currentTimeMillis();
                Intent intent = new Intent();
                intent.setAction("com.velvinex.action.ACTION_START_VIBRATE");
                context.sendBroadcast(intent);
            } else if (0 != headDownTimePeriod) {
                // stop vibrate
                if (System.currentTimeMillis() - headDownTimePeriod > 3000) {
                    headDownTimePeriod = 0;
                    Intent intent = new Intent();
                    intent.setAction("com.velvinex.action.ACTION_STOP_VIBRATE");
                    context.sendBroadcast(intent);
                }
            }
        }
        // A window closes on the first packet at least calculateIntervalTime ms after startTime;
        // with High and packets every 100 ms, that is the packet at 15000 ms.
        if (currentTime - startTime >= calculateIntervalTime) {
            try {
                // The whole buffer since the last report goes in, with receiveTimes as its length.
                // If this throws, the error is logged and calculateTimes does not advance, so that
                // window adds no score.
                double result = VGAlgo.process(startTime, currentTime, air, ax, ay, az, receiveTimes, SENSITIVITY);
                eyeBlinkResult = (int) result;
                alertnessResultInterface.onGettingAlertnessResult(eyeBlinkResult);
                alertness[calculateTimes] = eyeBlinkResult;
                calculateTimes++;
                Log.d(TAG, "alertness result:" + eyeBlinkResult + " calculateTimes" + calculateTimes + " receiveTimes" + receiveTimes + " calculateIntervalTime:" + calculateIntervalTime + " storeTimes:" + storeTimes);
            } catch (Exception e) {
                Log.d(TAG, "error message:" + e.getMessage());
            }
            // When the cycle is full, the result is reported and the counters and scores are
            // cleared. startPickBlinkAgainFlag is cleared either way, so the next packet opens a
            // new window.
            if (calculateTimes == storeTimes) {
                triggerSendingEyeBlinkResult();
                receiveTimes = 0;
                calculateTimes = 0;
                for (int i = 0; i < 4; i++) {
                    alertness[i] = 0;
                }
            }
            startPickBlinkAgainFlag = false;
        }
    }

    /**
     * The first vector must exceed this value to begin a step; detectStep overwrites it from the
     * weight setting on every call.
     */
    private int WALK_STARTS = 370;

    /**
     * Vectors collected since the current step began; replaced with an empty list when a step is
     * counted.
     */
    private ArrayList<Integer> walkingVectors = new ArrayList<Integer>();

    private int getMaxVec() {
        // get(0) needs a non-empty list; detectStep calls this only when the size is above 0.
        int max = walkingVectors.get(0);
        for (int i = 0; i < walkingVectors.size(); i++) {
            if (walkingVectors.get(i) > max) {
                max = walkingVectors.get(i);
            }
        }
        return max;
    }

    private int getThreshold() {
        int max = getMaxVec();
        int minDiff = -1;
        int minDiffIdx = -1;
        int minDiff2 = -1;
        int minDiff2Idx = -1;

        // First iteration, get 2 closest points to max value
        for (int i = 0; i < walkingVectors.size(); i++) {
            int curDiff = max - walkingVectors.get(i);
            if (minDiff == -1 || curDiff < minDiff) {
                if (minDiff != -1) {
                    minDiff2 = minDiff;
                    minDiff2Idx = minDiffIdx;
                }

                minDiff = curDiff;
                minDiffIdx = i;
            } else if (curDiff > minDiff && (minDiff2 == -1 || curDiff < minDiff2)) {
                minDiff2 = curDiff;
                minDiff2Idx = i;
            }

        }

        // Do linear interpolation between two closest points
        double slope;
        double yIntc;
        int thresholdResult;
        // Treats 1/(index+1) as x and the distance from the peak as y. With {400, 420, 410}: max
        // 420, nearest diff 0 at index 1 and next 10 at index 2, slope (10-0)/(1/3-1/2) = -60,
        // intercept 0-(-60×0.5) = 30, so at 1/3 the threshold is -20+30 = 10. A single sample, or
        // samples all tied with the nearest, give no second point and -1.
        if (minDiff != -1 && minDiff2 != -1) {
            double fq1 = 1.0 / (minDiffIdx + 1);
            double fq2 = 1.0 / (minDiff2Idx + 1);

            slope = ((minDiff2 - minDiff) / (fq2 - fq1));

            yIntc = minDiff - (slope * fq1);

            double curFq = 1.0 / walkingVectors.size();

            double threshold = slope * curFq + yIntc;
            thresholdResult = (int) threshold;
        } else {
            thresholdResult = -1;
        }
        return thresholdResult;
    }

    public boolean detectStep() {
        // Heavier weight labels need a larger first vector to start a step; unknown labels use
        // 390.
        switch (settingInformation.getCustomWeight()) {
            case "less than 100 lb":
                WALK_STARTS = 360;
                break;
            case "100lbs ~110lbs":
                WALK_STARTS = 365;
                break;
            case "110lbs ~120lbs":
                WALK_STARTS = 370;
                break;
            case "120lbs ~130lbs":
                WALK_STARTS = 385;
                break;
            case "130lbs ~140lbs":
                WALK_STARTS = 390;
                break;
            case "140lbs ~150lbs":
                WALK_STARTS = 395;
                break;
            case "150lbs ~160lbs":
                WALK_STARTS = 400;
                break;
            case "160lbs ~170lbs":
                WALK_STARTS = 405;
                break;
            case "170lbs ~180lbs":
                WALK_STARTS = 415;
                break;
            case "over 180lbs":
                WALK_STARTS = 425;
                break;
            default:
                WALK_STARTS = 390;
                break;
        }
        // Integer division truncates each axis toward zero before squaring: x=12500, y=-3400,
        // z=8000 give 12, -3 and 8, for a sum of 144+9+64 = 217.
        int xValue = xx/1000;
        int yValue = yy/1000;
        int zValue = zz/1000;
        int currentVectorSum = (xValue*xValue + yValue*yValue + zValue*zValue);

        // With an empty list, a sum at or below WALK_STARTS is dropped and nothing is recorded.
        if(walkingVectors.size() == 0 && currentVectorSum > WALK_STARTS){
            walkingVectors.add(currentVectorSum);
        }

        else if(walkingVectors.size() > 0){

            // The threshold comes from earlier samples, before the current vector is added. A step
            // counts when the current vector sits more than the threshold below the peak: with
            // peak 420 and threshold 10, a current 405 is 15 below and counts.
            int threshold = getThreshold();
            walkingVectors.add(currentVectorSum);
            if(threshold != -1 && getMaxVec() - currentVectorSum > threshold){
                // A fresh list means the next step again needs a vector above WALK_STARTS.
                walkingVectors = new ArrayList<Integer>();
                return true;
            }
        }
        return false;
    }

    public void stepsCalculator() {
       // Uses the xx, yy and zz left by the last decoded packet; calling this again without a new
       // packet adds the same vector once more.
       if(detectStep()){
           VGDataHolder.getInstance().incrementStep();
       }
        String numSteps = String.valueOf(VGDataHolder.getInstance().getSteps());
        Log.v("numSteps",numSteps);
    }

    private void triggerSendingEyeBlinkResult() {
        int averageAlertness = 0;
        int sumAlertness = 0;
        // Averages the filled slots with integer division: 70, 75, 80 and 76 give 301/4 = 75. Here
        // calculateTimes equals storeTimes, which is at least 1.
        for (int j = 0; j < calculateTimes; j++) {
            sumAlertness = (sumAlertness + alertness[j]);
        }
        averageAlertness = sumAlertness / calculateTimes;

        alertnessResultInterface.onGettingOneMinuteAlertnessResult(averageAlertness);
    }

}
