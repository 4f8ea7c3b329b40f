/*
 * Checks how the device service turns accelerometer samples into steps, and when it writes a
 * vibrate command to the LED characteristic: after too few steps over the reminder interval, while
 * the head is held down, and while the phone rings, each case gated by a SettingInformation
 * setting. Before each test the headset is paired with NewMainActivity on top, and after each test
 * release ends the service. A vibration is read as byte 0 of the LED characteristic: 1 once a
 * vibrate is written, 0 when it is stopped, and -1 after clear when nothing new has come.
 */
package com.velvinex.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.velvinex.AppTestBase;
import com.velvinex.activities.NewMainActivity;
import com.velvinex.util.HistoricalSteps;
import com.velvinex.util.SettingInformation;
import com.velvinex.util.VGDataHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

/** Steps from the headset's accelerometer and the vibrations the app asks of it. */
public class StepsAndVibrationTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingInformation settings = new SettingInformation(app);
    private HeadsetHarness headset;

    @Before
    public void connectHeadset() {
        setTopActivity(NewMainActivity.class);
        headset = new HeadsetHarness();
        headset.pair();
    }

    @After
    public void releaseHeadset() throws Exception {
        HeadsetHarness.release();
    }

    /** A step as the headset's accelerometer reports it: a peak, back to rest, then a dip. */
    private void step(int peak) {
        headset.sample(40, 0, 0, peak);
        // 16384 is the resting z value HeadsetHarness.eyes also uses; this return to rest,
        // followed by the dip, completes the step.
        headset.sample(40, 0, 0, 16384);
        headset.sample(40, 0, 0, 14336);
    }

    @Test
    public void stepsAreCountedFromAccelerometerSamplesByTheWeightSetting() {
        // A one-element array lets the anonymous receiver bump a counter that the test reads,
        // since captured locals must be effectively final.
        int[] broadcasts = new int[1];
        BroadcastReceiver stepsScreen = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(stepsScreen, new IntentFilter("com.velvinex.activities.STEP_DETECTOR"));
        // The data holder is a process-wide singleton, so counts are checked against this starting
        // value.
        int steps = VGDataHolder.getInstance().getSteps();
        step(20000); // (z / 1000)^2 = 400, over the 360 of "less than 100 lb"
        step(20000);
        assertEquals(steps + 2, VGDataHolder.getInstance().getSteps());
        assertEquals(2, broadcasts[0]);

        settings.setCustomWeight("over 180lbs"); // a step starts above 425
        // 20000 gives 20 thousands, squared 400, which is under 425: no step is counted and no
        // broadcast goes out.
        step(20000);
        assertEquals(steps + 2, VGDataHolder.getInstance().getSteps());
        step(21120); // 0x5280: 21 thousands once the low byte reads unsigned
        // 21 squared is 441, above 425, so this step counts.
        assertEquals(steps + 3, VGDataHolder.getInstance().getSteps());
        // One broadcast for each counted step and none for the one that was passed over.
        assertEquals(3, broadcasts[0]);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(stepsScreen);
    }

    @Test
    public void tooFewStepsOverTheReminderIntervalMakeTheDeviceVibrate() throws Exception {
        settings.setRemindTime("30 minutes"); // 300 steps wanted in 30 minutes
        // Runs the app's per-minute check directly, as the app schedules it on a real timer.
        Constructor<?> check = Class.forName("com.velvinex.util.HistoricalSteps$1").getDeclaredConstructor(HistoricalSteps.class);
        // The anonymous class's constructor is not public, so it has to be made accessible before
        // newInstance.
        check.setAccessible(true);
        // The check the app runs at every full minute, run here as the minutes pass.
        Runnable minutePassed = (Runnable) check.newInstance(HistoricalSteps.getInstance());
        // A single step is far below the 300 that the interval wants.
        step(20000);
        // Thirty runs stand for the thirty minutes of the reminder interval.
        for (int minute = 0; minute < 30; minute++) minutePassed.run();
        HeadsetHarness.idle();
        assertEquals(1, headset.command(HeadsetHarness.LED));

        // 300 more steps meet the interval's target, and clearing the command lets the next check
        // show whether a vibrate is written.
        for (int i = 0; i < 300; i++) step(20000);
        headset.clear(HeadsetHarness.LED);
        minutePassed.run();
        HeadsetHarness.idle();
        assertEquals(-1, headset.command(HeadsetHarness.LED));
    }

    @Test
    public void headDownVibratesForThreeSecondsWhileTheSettingIsOn() throws Exception {
        // A y of -3000 is below the -2000 head-down limit, so the first sample vibrates.
        headset.sample(40, 0, -3000, 16384);
        assertEquals(1, headset.command(HeadsetHarness.LED));
        // elapse moves the head-down start back 2.9 s; at that point a head-up sample still leaves
        // the vibration on.
        headset.elapse(2900);
        headset.sample(40, 0, 0, 16384);
        assertEquals(1, headset.command(HeadsetHarness.LED));
        // Another 200 ms makes 3.1 s, past three seconds, so the next sample writes 0 to stop it.
        headset.elapse(200);
        headset.sample(40, 0, 0, 16384);
        assertEquals(0, headset.command(HeadsetHarness.LED));
        headset.clear(HeadsetHarness.LED);
        headset.sample(40, 0, -1800, 16384); // 0xF8F8: above the -2000 of head down
        assertEquals(-1, headset.command(HeadsetHarness.LED));

        settings.setVibrateOnHeadDown(false);
        headset.clear(HeadsetHarness.LED);
        // With the setting off, the same head-down sample writes nothing.
        headset.sample(40, 0, -3000, 16384);
        assertEquals(-1, headset.command(HeadsetHarness.LED));
    }

    /** Each call-state change comes as a broadcast too; one ring is one vibration however many came. */
    @Test
    public void phoneCallVibratesWhileTheSettingIsOn() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        int[] vibrations = new int[1];
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                vibrations[0]++;
            }
        }, new IntentFilter("com.velvinex.action.ACTION_START_VIBRATE"));
        // These two call-state broadcasts come before any ringing; the count of 1 after the ring
        // shows they started no vibration.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        HeadsetHarness.idle();
        headset.clear(HeadsetHarness.LED);
        // The shadow reports the state change to the app's phone-state listener, which vibrates
        // once for the ring.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        HeadsetHarness.idle();
        assertEquals(1, headset.command(HeadsetHarness.LED));
        assertEquals(1, vibrations[0]);
        headset.clear(HeadsetHarness.LED);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5551234"); // answered
        HeadsetHarness.idle();
        // Answering the call writes no new command.
        assertEquals(-1, headset.command(HeadsetHarness.LED));

        settings.setVibrateOnPhoneCall(false);
        // With the setting off, a new ring writes nothing.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551235");
        HeadsetHarness.idle();
        assertEquals(-1, headset.command(HeadsetHarness.LED));
    }
}
