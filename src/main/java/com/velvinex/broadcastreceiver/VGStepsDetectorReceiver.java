/*
 * On each broadcast, reads the shared step count and writes steps, distance in miles and calories
 * into the daily-activity layout's text views.
 */
package com.velvinex.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvinex.layouts.VGDailyActivityLayout;
import com.velvinex.util.VGDataHolder;

public class VGStepsDetectorReceiver extends BroadcastReceiver {
    private final static String LOG_TAG = VGStepsDetectorReceiver.class.getSimpleName();
    private VGDailyActivityLayout dailyActivityLayout;


    public VGStepsDetectorReceiver(VGDailyActivityLayout dailyActivityLayout) {
        this.dailyActivityLayout = dailyActivityLayout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        int steps = VGDataHolder.getInstance().getSteps();
        // The stride is recomputed before the distance below uses it.
        dailyActivityLayout.computeStrideLength();

        dailyActivityLayout.mStepValue.setText(String.valueOf(steps));

        /* Make the distance counter */
        double distanceCovered = dailyActivityLayout.strideInFeet * steps / 5280;
        // Distance is strideInFeet × steps / 5280, feet to miles, shown with three decimals in the
        // default locale; e.g. a 2.5 ft stride over 2112 steps gives 1.000.
        dailyActivityLayout.mDistanceValue.setText(String.format("%.3f", distanceCovered));

        /* Make the calories counter */
        double caloriesBurnt = 0.57 * dailyActivityLayout.weightValue * distanceCovered;
        // Calories are 0.57 × weightValue × miles; e.g. weight 150 over 1 mile gives 85.500.
        dailyActivityLayout.mCaloriesValue.setText(String.format("%.3f", caloriesBurnt));
    }
}
