/*
 * Checks the history page's week, month and year modes: the selected button, the date-range header
 * and the chart's x labels, each built from the current date in the same form the page uses. Mode
 * clicks reload chart data asynchronously, so click waits until the data object changes. The
 * second test sets the page's private calendar field by reflection to a fixed date. It then feeds
 * results straight into the page's Parse callback to check labels and points across a year or
 * month boundary.
 */
package com.velvinex.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.velvinex.activities.VGMainActivity;
import com.velvinex.alertness.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/** The history page's week, month and year labels and headers, and their wrap into earlier months and years. */
public class HistoryLayoutTest extends MainScreenTestBase {

    /**
     * Locale.US keeps the month abbreviations in English whatever the test machine's locale is.
     */
    private static String format(String pattern, Calendar c) {
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    /**
     * Returns now with the amount subtracted from the field; "months ago" and "days ago" both go
     * through Calendar.add, so month lengths and year ends are handled.
     */
    private static Calendar ago(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, -amount);
        return c;
    }

    /** "Nov 17 - Dec 17, 2026", "Dec 11 - 17, 2026" or "Dec 20 2026 - Jan 3, 2027". */
    private static String range(Calendar from) {
        // The year is compared first, so a range across New Year shows both years even if the
        // month names differ; the month comparison matters only within one year.
        Calendar to = Calendar.getInstance();
        String y0 = format("yyyy", from), m0 = format("MMM", from), d0 = format("d", from);
        String y1 = format("yyyy", to), m1 = format("MMM", to), d1 = format("d", to);
        if (!y0.equals(y1)) return m0 + " " + d0 + " " + y0 + " - " + m1 + " " + d1 + ", " + y1;
        return m0.equals(m1) ? m1 + " " + d0 + " - " + d1 + ", " + y1 : m0 + " " + d0 + " - " + m1 + " " + d1 + ", " + y1;
    }

    /**
     * Labels run oldest first: for count 7 and step 5 days they are 30, 25, ... 5 and 0 days ago.
     */
    private static List<String> labels(String pattern, int field, int step, int count) {
        List<String> labels = new ArrayList<>();
        for (int i = count - 1; i >= 0; i--) labels.add(format(pattern, ago(field, i * step)));
        return labels;
    }

    /**
     * The chart's data object is compared by identity, so this waits until the page has replaced
     * it with a new one.
     */
    private static void click(VGMainActivity main, int id, LineChart chart) throws Exception {
        ChartData<?> before = chart.getData();
        main.findViewById(id).performClick();
        waitFor(() -> chart.getData() != before);
    }

    @Test
    public void weekMonthAndYearShowTheirLabelsAndHeaders() throws Exception {
        VGMainActivity main = openMain();
        swipeTo(main, 1);
        TextView header = (TextView) main.findViewById(R.id.history_date);
        LineChart chart = (LineChart) main.findViewById(R.id.history_chart);
        // Week is the mode selected when the page opens.
        assertTrue(main.findViewById(R.id.history_week).isSelected());
        assertEquals(range(ago(Calendar.DAY_OF_MONTH, 6)), header.getText().toString());
        assertEquals(labels("EEE", Calendar.DAY_OF_MONTH, 1, 7), chart.getData().getXVals());

        click(main, R.id.history_month, chart);
        assertTrue(main.findViewById(R.id.history_month).isSelected());
        // The month header spans 30 days back to today.
        assertEquals(range(ago(Calendar.DAY_OF_MONTH, 30)), header.getText().toString());
        // The month mode has seven labels five days apart.
        assertEquals(labels("M/d", Calendar.DAY_OF_MONTH, 5, 7), chart.getData().getXVals());

        click(main, R.id.history_year, chart);
        assertTrue(main.findViewById(R.id.history_year).isSelected());
        Calendar first = ago(Calendar.MONTH, 5);
        String now = format("MMM", Calendar.getInstance()) + ", " + format("yyyy", Calendar.getInstance());
        // The first month shows its year only when the six-month span crosses into a new year.
        assertEquals(format("yyyy", first).equals(format("yyyy", Calendar.getInstance()))
                ? format("MMM", first) + " - " + now : format("MMM, yyyy", first) + " - " + now, header.getText().toString());
        // The year mode has six monthly labels in "yy/M" form.
        assertEquals(labels("yy/M", Calendar.MONTH, 1, 6), chart.getData().getXVals());

        click(main, R.id.history_week, chart);
        assertTrue(main.findViewById(R.id.history_week).isSelected());
        assertEquals(range(ago(Calendar.DAY_OF_MONTH, 6)), header.getText().toString());
    }

    /** The year view in January reaches back into last year; the month view on 1 March back past February. */
    @Test
    public void yearAndMonthViewsWrapIntoEarlierYearAndMonths() throws Exception {
        VGMainActivity main = openMain();
        swipeTo(main, 1);
        LineChart chart = (LineChart) main.findViewById(R.id.history_chart);
        VGHistoryLayout history = pageOf(chart, VGHistoryLayout.class);
        // The page's private calendar field is replaced by reflection so that the dates are fixed.
        Field calendar = VGHistoryLayout.class.getDeclaredField("calendar");
        calendar.setAccessible(true);

        // On 15 January 2031 the six-month span starts in August 2030, hence the header start.
        calendar.set(history, new GregorianCalendar(2031, Calendar.JANUARY, 15));
        main.findViewById(R.id.history_year).performClick();
        assertTrue(((TextView) main.findViewById(R.id.history_date)).getText().toString().startsWith("Aug, 2030 - "));
        // Rows come as "yyyyMM" keys with fractions; "203012" at 0.5 lands at index 4 as 50, and
        // "203101" at 0.75 at index 5 as 75.
        history.onParseRequestDayDataResult(new ArrayList<Object>(Arrays.asList(
                new ArrayList<Object>(Arrays.asList("203012", 0.5)), new ArrayList<Object>(Arrays.asList("203101", 0.75)))), "getAlertnessMonth");
        assertEquals(Arrays.asList("30/8", "30/9", "30/10", "30/11", "30/12", "31/1"), chart.getData().getXVals());
        List<? extends Entry> points = chart.getData().getDataSetByIndex(0).getYVals();
        assertEquals(2, points.size());
        assertEquals(4, points.get(0).getXIndex());
        assertEquals(50f, points.get(0).getVal(), 0f);
        assertEquals(5, points.get(1).getXIndex());
        assertEquals(75f, points.get(1).getVal(), 0f);

        // On 1 March 2031, 30 days back is 30 January, since February 2031 has 28 days.
        calendar.set(history, new GregorianCalendar(2031, Calendar.MARCH, 1));
        main.findViewById(R.id.history_month).performClick();
        // A "yyyyMMdd" key of 30 January maps to index 0, and its 0.25 becomes 25.
        history.onParseRequestDayDataResult(new ArrayList<Object>(Arrays.asList(
                new ArrayList<Object>(Arrays.asList("20310130", 0.25)))), "getAlertnessDay");
        assertEquals(Arrays.asList("1/30", "2/4", "2/9", "2/14", "2/19", "2/24", "3/1"), chart.getData().getXVals());
        points = chart.getData().getDataSetByIndex(0).getYVals();
        assertEquals(1, points.size());
        assertEquals(0, points.get(0).getXIndex());
        assertEquals(25f, points.get(0).getVal(), 0f);
    }
}
