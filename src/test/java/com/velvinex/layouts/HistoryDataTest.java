package com.velvinex.layouts;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.velvinex.ParseTestBase;
import com.velvinex.activities.VGMainActivity;
import com.velvinex.alertness.R;
import com.velvinex.service.VGBLEService;
import com.velvinex.util.ParseRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/** Alertness uploaded to Parse, and the today and history charts drawn from it. */
public class HistoryDataTest extends ParseTestBase {

    /** The user's hourly averages for today, as the today page asks for them. */
    private static List<List<Object>> todayHours() throws ParseException {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        HashMap<String, Object> params = new HashMap<>();
        params.put("startDate", day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 1);
        params.put("endDate", day.getTime());
        return ParseCloud.callFunction("getAlertnessHour", params);
    }

    /** Waits until the server has today's uploaded row (the upload tells the app nothing back). */
    private static void waitForTodayRow() throws InterruptedException {
        waitFor(() -> {
            try {
                return todayHours().size() == 1;
            } catch (ParseException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The one point the chart shows, as "x index=value", once it shows one. */
    private static String point(LineChart chart) {
        if (chart.getData() == null) return null;
        LineDataSet set = chart.getData().getDataSetByIndex(0);
        if (set.getEntryCount() != 1) return null;
        Entry entry = set.getYVals().get(0);
        return entry.getXIndex() + "=" + (int) entry.getVal();
    }

    /** Keeps the upload and the check in one hour (and day), which the hour's charts compare. */
    private static void awayFromTheHourEnd() throws InterruptedException {
        long toNextHour = 3600_000 - System.currentTimeMillis() % 3600_000;
        if (toNextHour < 15_000) Thread.sleep(toNextHour);
    }

    @Test
    public void averagedResultFromTheDeviceServiceIsUploaded() throws Exception {
        awayFromTheHourEnd();
        logInNewUser();
        setTopActivity(VGMainActivity.class);
        Robolectric.buildActivity(VGMainActivity.class).setup();
        VGBLEService service = Robolectric.setupService(VGBLEService.class);

        service.onGettingOneMinuteAlertnessResult(87);
        waitForTodayRow();
        List<Object> hour = todayHours().get(0);
        Calendar now = Calendar.getInstance();
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        assertEquals(now.getTime(), hour.get(0));
        assertEquals(0.87, ((Number) hour.get(1)).doubleValue(), 1e-6);
    }

    @Test
    public void todayAndHistoryChartsDrawTheUploadedRows() throws Exception {
        awayFromTheHourEnd();
        logInNewUser();
        // Through the call the today page makes for each averaged result.
        new ParseRequest(RuntimeEnvironment.getApplication()).sendEyeBlinkResultToParse(100);
        waitForTodayRow();

        VGMainActivity main = Robolectric.buildActivity(VGMainActivity.class).setup().get();
        LineChart today = main.findViewById(R.id.today_lineChart);
        String hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "=100";
        waitFor(() -> hour.equals(point(today)));

        LineChart history = main.findViewById(R.id.history_chart);
        waitFor(() -> "6=100".equals(point(history)));

        main.findViewById(R.id.history_month).performClick();
        waitFor(() -> " month data".equals(history.getData().getDataSetByIndex(0).getLabel()));
        assertEquals("6=100", point(history));

        main.findViewById(R.id.history_year).performClick();
        waitFor(() -> "year data".equals(history.getData().getDataSetByIndex(0).getLabel()));
        assertEquals("5=100", point(history));
    }
}
