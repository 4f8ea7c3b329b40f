/*
 * Tests the today page of the main screen. Dates are checked against text built with the same
 * yyyy-MM-dd format. Alertness values arrive through the broadcast the page listens for, and each
 * idle of the main looper lets the page redraw its pie, tip and sound before the assertions. The
 * recalibrate button is checked by playing back the blink test's result.
 */
package com.velvinex.layouts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.velvinex.activities.VGMainActivity;
import com.velvinex.activities.VGPickBlinkActivity;
import com.velvinex.alertness.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** The today page's date steps, its pie and tip for each alertness band, and recalibrate. */
public class TodayLayoutTest extends MainScreenTestBase {

    /**
     * Today minus back days, in the date format the page shows; day(1) is yesterday.
     */
    private static String day(int back) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -back);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /**
     * Delivers one alertness value as the page's broadcast, then idles so the receiver runs before
     * the caller asserts.
     */
    private static void sendAlertness(int value) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.velvinex.action.ACTION_RESET_UI_AND_MAKE_ALERT").putExtra("alertnessResult", value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The pie has two slices, the value and the rest of 100, so 71 gives 71 and 29, in the listed
     * colours.
     */
    private static void assertPie(PieChart pie, String centre, float value, Integer... colours) {
        assertEquals(centre, pie.getCenterText());
        PieDataSet slices = pie.getData().getDataSetByIndex(0);
        assertEquals(value, slices.getYVals().get(0).getVal(), 0f);
        assertEquals(100 - value, slices.getYVals().get(1).getVal(), 0f);
        assertEquals(Arrays.asList(colours), slices.getColors());
    }

    @Test
    public void dateStepsBackThirtyDaysAtMostAndForwardToToday() throws Exception {
        VGMainActivity main = openMain();
        assertEquals("Today," + day(0), text(main, R.id.date_text));
        main.findViewById(R.id.date_right_button).performClick();
        // Right on today stays on today.
        assertEquals("Today," + day(0), text(main, R.id.date_text));
        main.findViewById(R.id.date_left_button).performClick();
        // Only today and yesterday carry a word; older days show the bare date.
        assertEquals("Yesterday," + day(1), text(main, R.id.date_text));
        main.findViewById(R.id.date_left_button).performClick();
        assertEquals(day(2), text(main, R.id.date_text));
        // These 30 presses come after two, so 32 in all, yet the page stops at 30 days back.
        for (int i = 0; i < 30; i++) main.findViewById(R.id.date_left_button).performClick();
        assertEquals(day(30), text(main, R.id.date_text));
        // 29 steps forward from day 30 lead to day 1, yesterday.
        for (int i = 0; i < 29; i++) main.findViewById(R.id.date_right_button).performClick();
        assertEquals("Yesterday," + day(1), text(main, R.id.date_text));
        main.findViewById(R.id.date_right_button).performClick();
        assertEquals("Today," + day(0), text(main, R.id.date_text));
    }

    @Test
    public void eachAlertnessBandShowsItsPieAndTip() throws Exception {
        VGMainActivity main = openMain();
        PieChart pie = (PieChart) main.findViewById(R.id.today_PieChart);
        int[] green = VGTodayLayout.GREENCOLOR, yellow = VGTodayLayout.YELLOWCOLOR, red = VGTodayLayout.REDCOLOR;
        // Bands by value: above 70 green with the high tip, 51 to 70 yellow with the medium tip, 1
        // to 50 red with the low tip.
        sendAlertness(71);
        assertPie(pie, "71%", 71, green[0], green[1]);
        assertEquals(main.getString(R.string.high_alertness_tip), text(main, R.id.today_tip));
        sendAlertness(70);
        assertPie(pie, "70%", 70, yellow[0], yellow[1]);
        assertEquals(main.getString(R.string.medium_alertness_tip), text(main, R.id.today_tip));
        sendAlertness(51);
        assertPie(pie, "51%", 51, yellow[0], yellow[1]);
        sendAlertness(50);
        assertPie(pie, "50%", 50, red[0], red[1]);
        assertEquals(main.getString(R.string.low_alertness_tip), text(main, R.id.today_tip));
        sendAlertness(1);
        assertEquals(main.getString(R.string.low_alertness_tip), text(main, R.id.today_tip));
        // Zero is its own case: an empty centre, a red pie, the recalibrate tip and the
        // recalibrate sound.
        sendAlertness(0);
        assertPie(pie, "", 0, red[0], red[1]);
        assertEquals(main.getString(R.string.recalibrate_vigo_tip), text(main, R.id.today_tip));
        // Walks up from the pie to the today page to reach its media player.
        VGTodayLayout today = pageOf(pie, VGTodayLayout.class);
        assertEquals(R.raw.recalibrate_vigo, shadowOf(today.mediaPlayer).getSourceResId());
    }

    @Test
    public void recalibrateOpensBlinkTestAndResetsPieOnReturn() throws Exception {
        VGMainActivity main = openMain();
        // A value of 80 first, so the reset to zero on return is visible.
        sendAlertness(80);
        main.findViewById(R.id.recalibrate_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VGPickBlinkActivity.class.getName(), started.intent.getComponent().getClassName());
        // The blink test is started for a result with request code 10.
        assertEquals(10, started.requestCode);
        // An OK result with no data is enough to reset the pie.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertPie((PieChart) main.findViewById(R.id.today_PieChart), "", 0, VGTodayLayout.REDCOLOR[0], VGTodayLayout.REDCOLOR[1]);
    }
}
