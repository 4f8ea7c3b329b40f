/*
 * Shows how close the device is, as an animated arc gauge plus a strength label and a hot, warm or
 * cold word. A local receiver for the RSSI action reads the PERCENTAGE double extra and truncates
 * it to an int. It picks the labels by threshold, then animates the arc from the last shown value
 * to the new one over 800 ms and remembers the new value in from. Tapping the found image sends a
 * global vibrate broadcast. Pause and destroy post FOUND_VIGO locally.
 */
package com.velvinex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.velvinex.alertness.R;
import com.velvinex.util.ProgressBarAnimation;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ScheduledExecutorService;

public class VGFindVue extends VGBaseActivity {
    private static final int COLD_VALUE = -100;
    private static final int WARM_VALUE = -80;
    private static final int HOT_VALUE = -60;
    private static final int LARGEST = -20;
    private TextView signalStrength;
    private TextView temprature;
    private Deque<Double> lastRssi = new ArrayDeque<>();
    private ScheduledExecutorService scheduler;
    private double average;
    /**
     * Start point for the next animation; starting at 0 makes the first reading sweep up from
     * empty.
     */
    private int from = 0;
    private int percentage;
    private BroadcastReceiver rssiReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_vue_layout);

        final ArcProgress progressBar = (ArcProgress) findViewById(R.id.arc_progress);
        signalStrength = (TextView) findViewById(R.id.signal_strength);
        temprature = (TextView) findViewById(R.id.temprature);

        rssiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The cast truncates, so 84.9 becomes 84 and shows "Warm". A missing extra gives 0
                // and shows "Cold".
                percentage = (int) intent.getDoubleExtra("PERCENTAGE", 0);
                // 85 and above is strong and hot, 50 and below is weak and cold, and 51 to 84 is
                // medium and warm; for example 50 gives Weak and 51 gives Medium.
                if (percentage >= 85) {
                    signalStrength.setText("Signal Strong");
                    temprature.setText("Hot");
                } else if (percentage <= 50) {
                    signalStrength.setText("Signal Weak");
                    temprature.setText("Cold");
                } else {
                    signalStrength.setText("Signal Medium");
                    temprature.setText("Warm");
                }
                progressBar.setSuffixText("");
                // With a maximum of 120, a reading of 100 fills five-sixths of the arc, not all of
                // it.
                progressBar.setMax(120);
                ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, from, percentage);
                anim.setDuration(800);
                anim.setInterpolator(new DecelerateInterpolator());
                progressBar.startAnimation(anim);
                // Updated after the animation starts, so each new reading animates from the last
                // value shown.
                from = percentage;
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(rssiReceiver, new IntentFilter("come.vigo.actin.GET_RSSI_VALUE"));

        ImageView foundVue = (ImageView) findViewById(R.id.found_vue);
        foundVue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This uses Context.sendBroadcast, unlike the local FOUND_VIGO posts, so it
                // reaches receivers added with registerReceiver.
                sendBroadcast(new Intent("com.velvinex.action.ACTION_START_VIBRATE"));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(new Intent("com.velvinex.action.FOUND_VIGO"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(rssiReceiver);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(new Intent("com.velvinex.action.FOUND_VIGO"));
    }
}
