/*
 * Covers alertness at three levels: the native VGAlgo.process rule called directly on built sample
 * arrays, the blink-test screens driven by HeadsetHarness windows, and the connected main screen
 * turning window results into a pie, a tip, a sound, an LED command and an uploaded average. The
 * harness is released after each test. The last test moves the default time zone to pick day or
 * night alerts and restores it in a finally block.
 */
package com.velvinex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.velvinex.ParseTestBase;
import com.velvinex.activities.VGMainActivity;
import com.velvinex.activities.VGPickBlinkActivity;
import com.velvinex.activities.VGPickBlinkSuccessfullyActivity;
import com.velvinex.activities.VGPickNoBlinkActivity;
import com.velvinex.activities.VGSigupActivity;
import com.velvinex.algo.VGAlgo;
import com.velvinex.alertness.R;
import com.velvinex.util.SettingInformation;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Alertness from the headset's eye samples, the native rule, its alerts and upload. */
public class AlertnessTest extends ParseTestBase {

    @After
    public void releaseHeadset() throws Exception {
        HeadsetHarness.release();
    }

    /** A zone in which it is now the given hour. */
    static TimeZone zoneAt(int hour) {
        // Offset from UTC that makes the local hour equal hour, kept between -12 and +11; adding
        // 36 keeps the sum positive because Java's % can return a negative. At 20 UTC, zoneAt(12)
        // gives ((12 − 20) % 24 + 36) % 24 − 12 = −8, so GMT-08:00.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        return TimeZone.getTimeZone(String.format("GMT%+03d:00", ((hour - utc) % 24 + 36) % 24 - 12));
    }

    static void back(Activity activity) {
        // Only the key-down of back is dispatched.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static Activity open(Class<? extends Activity> screen) {
        // setup() takes the screen through create, start and resume.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The native rule over 20 eye samples, the first ones closed. */
    static double alertness(int closed, int sensitivity) {
        // Twenty samples, open ones at IR 40, with all axis arrays at zero.
        int[] ir = new int[20], axis = new int[20];
        Arrays.fill(ir, 40);
        // A closed eye reads IR 200, which the app hands on as the signed byte -56.
        Arrays.fill(ir, 0, closed, -56);
        return VGAlgo.process(0, 5000, ir, axis, axis, axis, 20, sensitivity);
    }

    @Test
    public void nativeRuleGivesZeroWithoutBlinkAndFallsWithClosedTimeAndSensitivity() {
        // The expected values fit 100 minus 200, 300 or 400 times the closed share for sensitivity
        // 1, 2 or 3, with a floor of 1 once there is any blink; 2 of 20 closed at sensitivity 3
        // gives 100 − 400 × 0.1 = 60.
        assertEquals(0, alertness(0, 3), 0);
        assertEquals(80, alertness(2, 1), 0);
        assertEquals(70, alertness(2, 2), 0);
        assertEquals(60, alertness(2, 3), 0);
        assertEquals(20, alertness(4, 3), 0);
        assertEquals(1, alertness(10, 3), 0);
        assertEquals(1, alertness(19, 1), 0); // falling asleep: one open sample is the open level
    }

    @Test
    public void blinkTestTakesThreeDeviceResultsAndRoutesOn() throws Exception {
        setTopActivity(VGPickBlinkActivity.class);
        HeadsetHarness headset = new HeadsetHarness();
        headset.pair();
        Activity test = open(VGPickBlinkActivity.class);
        // The harness reports 1 for the DATA command once the blink test opens, and 2 after the
        // third window.
        assertEquals(1, headset.command(HeadsetHarness.DATA));
        // Three 5 s windows with no closed samples; the screen finishes only after the third and
        // routes to the no-blink screen.
        headset.window(20, 0, 5000);
        headset.window(20, 0, 5000);
        assertFalse(test.isFinishing());
        headset.window(20, 0, 5000);
        assertTrue(test.isFinishing());
        assertEquals(2, headset.command(HeadsetHarness.DATA));
        assertEquals(VGPickNoBlinkActivity.class.getName(), next(test));

        Activity noBlink = open(VGPickNoBlinkActivity.class);
        // From the no-blink screen, retry and back lead to the blink test, and skip leads to
        // sign-up.
        noBlink.findViewById(R.id.picknoblink_retry_button).performClick();
        assertEquals(VGPickBlinkActivity.class.getName(), next(noBlink));
        noBlink = open(VGPickNoBlinkActivity.class);
        noBlink.findViewById(R.id.pick_no_eye_blink_skip_button).performClick();
        assertEquals(VGSigupActivity.class.getName(), next(noBlink));
        noBlink = open(VGPickNoBlinkActivity.class);
        back(noBlink);
        assertEquals(VGPickBlinkActivity.class.getName(), next(noBlink));

        test = open(VGPickBlinkActivity.class);
        headset.window(20, 0, 5000);
        headset.window(20, 0, 5000);
        // A blink in the third window routes to the success screen.
        headset.window(18, 2, 5000);
        assertEquals(VGPickBlinkSuccessfullyActivity.class.getName(), next(test));
        Activity success = open(VGPickBlinkSuccessfullyActivity.class);
        // Back from success returns to the blink test; with a user logged in, the success button
        // leads to the main screen.
        back(success);
        assertEquals(VGPickBlinkActivity.class.getName(), next(success));
        logInNewUser();
        success = open(VGPickBlinkSuccessfullyActivity.class);
        success.findViewById(R.id.wear_successfully_button).performClick();
        assertEquals(VGMainActivity.class.getName(), next(success));
    }

    @Test
    public void windowResultsReachTodayPageRaiseTheChosenAlertsAndTheirAverageGoesOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingInformation settings = new SettingInformation(app);
        settings.setSensitivity("Medium");
        settings.setABitTiredMusic("Call Alert");
        settings.setAlmostAsleepMusic("Clock Alarm");
        settings.setDayLED("Orange");
        settings.setNightLED("Blue");
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Collects every media player created, so the last one is the alert sound just raised.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        HeadsetHarness headset = new HeadsetHarness();
        VGMainActivity main = PairingTest.openMainConnected(headset);
        PieChart pie = (PieChart) main.findViewById(R.id.today_PieChart);
        TextView tip = (TextView) main.findViewById(R.id.today_tip);
        // The default zone is saved here and restored in the finally block.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Medium: 30 s windows, 100 - 300 x closed share, averaged over two.
            TimeZone.setDefault(zoneAt(12));
            // 2 of 20 closed in a 30 s window gives 100 − 300 × 0.1 = 70, the medium band, which
            // plays the a-bit-tired sound, Call Alert.
            headset.window(18, 2, 30000);
            assertEquals("70%", pie.getCenterText());
            assertEquals(main.getString(R.string.medium_alertness_tip), tip.getText().toString());
            assertEquals(R.raw.call_alert, players.get(players.size() - 1).getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
            assertEquals(30, headset.command(HeadsetHarness.LED));

            // The second window comes at 23:00 local time, against noon for the first, and
            // vibration is off for it.
            TimeZone.setDefault(zoneAt(23));
            settings.enableVibrationAlert(false);
            headset.window(14, 6, 30000); // counted with the first window's samples: 8 of 40 closed
            // 100 − 300 × 0.2 = 40 falls in the low band, which plays the almost-asleep sound,
            // Clock Alarm.
            assertEquals("40%", pie.getCenterText());
            assertEquals(main.getString(R.string.low_alertness_tip), tip.getText().toString());
            assertEquals(R.raw.clock_alarm, players.get(players.size() - 1).getSourceResId());
            assertEquals(26, headset.command(HeadsetHarness.LED));
        } finally {
            TimeZone.setDefault(zone);
        }
        Intent upload = null;
        // The last broadcast with the upload action is the one checked.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.velvinex.action.ACTION_SEND_EYES_BLINK_RESULT_TO_PARSE".equals(sent.getAction())) upload = sent;
        }
        // The two window results, 70 and 40, average to 55.
        assertEquals(55, upload.getIntExtra("averageAlertness", 0));
    }
}
