/*
 * Covers NewMainActivity's greeting and its two buttons, and how a step broadcast reaches both
 * VGNewDailyActivity and the main screen's daily page. Step counts live in the VGDataHolder
 * singleton. The test bumps that count directly, then sends the STEP_DETECTOR broadcast and idles
 * the main looper so that both screens reread it. The reset button zeroes the holder and the page,
 * and destroyed screens stop reacting to later broadcasts.
 */
package com.velvinex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ProgressBar;

import com.parse.ParseUser;
import com.velvinex.alertness.R;
import com.velvinex.layouts.MainScreenTestBase;
import com.velvinex.util.VGDataHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicInteger;

/** The new main screen; the steps screen and daily-activity page showing the step count, and reset. */
public class NewMainAndStepsTest extends MainScreenTestBase {

    @Test
    public void newMainShowsNameAndOpensActivityAndFindVueWithScan() throws Exception {
        // The greeting below capitalizes the logged-in name: "alice" is shown as "Alice's Vue".
        logInNewUser("alice");
        AtomicInteger scans = new AtomicInteger();
        // Counts START_SCAN broadcasts; it is registered before the find-vue click, so any scan
        // that click sends is counted.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scans.incrementAndGet();
            }
        }, new IntentFilter("com.velvinex.action.START_SCAN"));
        NewMainActivity newMain = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        assertEquals("Alice's Vue", text(newMain, R.id.user_id));
        newMain.findViewById(R.id.main_activity).performClick();
        assertEquals(VGNewDailyActivity.class.getName(), next(newMain));
        newMain.findViewById(R.id.main_find_vue).performClick();
        assertEquals(VGFindVue.class.getName(), next(newMain));
        // LocalBroadcastManager.sendBroadcast delivers through the main looper, so the count
        // changes only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scans.get());

        ParseUser.getCurrentUser().remove("name"); // as signed up with the name left empty
        // A user without a name gets the generic "Your Vue".
        assertEquals("Your Vue", text(Robolectric.buildActivity(NewMainActivity.class).setup().get(), R.id.user_id));
    }

    /** The alpha in the middle of the drawn bar: the white filter paints track and fill alike but keeps their alpha. */
    private static int middleAlpha(ProgressBar bar) {
        // createBitmap rejects a zero width or height, so the bar must already be laid out; real
        // pixels need the NATIVE graphics mode set on the test that calls this.
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        return Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
    }

    /** The stride and weight come from the profile's height and weight, in the form its dialogs store them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stepBroadcastUpdatesStepsScreenAndDailyPageAndResetZeroes() throws Exception {
        logInNewUser("bob");
        ParseUser.getCurrentUser().put("height", "5'11''");
        ParseUser.getCurrentUser().put("weight", "150.3");
        // The singleton keeps steps between tests, so it is reset to make the counts start at 0.
        VGDataHolder.getInstance().resetDataHolder();
        ActivityController<VGMainActivity> mainScreen = Robolectric.buildActivity(VGMainActivity.class).setup();
        VGMainActivity main = mainScreen.get();
        // Page 4 is the daily-activity page that holds step_value, distance_value and
        // calories_value.
        swipeTo(main, 4);
        ActivityController<VGNewDailyActivity> stepsScreen = Robolectric.buildActivity(VGNewDailyActivity.class).setup();
        VGNewDailyActivity steps = stepsScreen.get();
        assertEquals("0", text(steps, R.id.steps_count));
        assertEquals("0", text(main, R.id.step_value));
        // At zero steps the middle pixel is only track, which is drawn translucent.
        assertTrue(middleAlpha((ProgressBar) steps.findViewById(R.id.progressBar2)) < 255);

        // The holder is bumped 1000 times, then a single broadcast makes the screens read the
        // total.
        for (int i = 0; i < 1000; i++) VGDataHolder.getInstance().incrementStep();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("com.velvinex.activities.STEP_DETECTOR"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1000", text(steps, R.id.steps_count));
        // The expected distance and calories follow from the height and weight put on the user
        // above.
        assertEquals("0.463", text(steps, R.id.new_miles_value));
        assertEquals("39.649", text(steps, R.id.new_calories_value));
        assertEquals(1000, ((ProgressBar) steps.findViewById(R.id.progressBar2)).getProgress());
        // At 1000 steps the fill covers the middle pixel, which is then fully opaque.
        assertEquals(255, middleAlpha((ProgressBar) steps.findViewById(R.id.progressBar2)));
        assertEquals("1000", text(main, R.id.step_value));
        assertEquals("0.463", text(main, R.id.distance_value));
        assertEquals("39.649", text(main, R.id.calories_value));

        // Reset updates the main page and the holder at once; the steps screen shows 0 only after
        // the next broadcast.
        main.findViewById(R.id.reset_button).performClick();
        assertEquals("0", text(main, R.id.step_value));
        assertEquals("0", text(main, R.id.distance_value));
        assertEquals("0", text(main, R.id.calories_value));
        assertEquals(0, VGDataHolder.getInstance().getSteps());
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("com.velvinex.activities.STEP_DETECTOR"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", text(steps, R.id.steps_count));
        assertEquals(0, ((ProgressBar) steps.findViewById(R.id.progressBar2)).getProgress());

        // Ended screens take no more steps.
        stepsScreen.pause().stop().destroy();
        mainScreen.pause().stop().destroy();
        VGDataHolder.getInstance().incrementStep();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("com.velvinex.activities.STEP_DETECTOR"));
        shadowOf(Looper.getMainLooper()).idle();
        // Both screens still show 0 after one more step and a broadcast, so the destroyed screens
        // no longer update.
        assertEquals("0", text(steps, R.id.steps_count));
        assertEquals("0", text(main, R.id.step_value));
    }
}
