/*
 * Shows one day of alertness data: a line chart of hourly scores and a ring chart of the latest
 * score. Buttons step the shown day back up to 30 days and forward again to today. initLayout
 * binds the views and registers this class as the ParseRequest callback, which requests the day's
 * hourly history and draws empty charts. onParseRequestDayDataResult merges the reply into the
 * 24-slot hour table and redraws the line chart. resetUIAndMakeAlert redraws the ring and picks
 * the tip text plus sound, LED and vibration alerts by score band. startDate, endDate,
 * calendarTime and dateIndex describe the shown day and move together on each button press.
 */
package com.velvinex.layouts;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.DefaultValueFormatter;
import com.velvinex.activities.VGPickBlinkActivity;
import com.velvinex.alertness.R;
import com.velvinex.component.VGLineChartDialogue;
import com.velvinex.entity.VGBubbleEntity;
import com.velvinex.interfaces.VGParseRequestInterface;
import com.velvinex.util.Constants;
import com.velvinex.util.LinechartYValue;
import com.velvinex.util.ParseRequest;
import com.velvinex.util.SettingInformation;
import com.velvinex.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class VGTodayLayout extends VGBaseLayout implements VGParseRequestInterface {
    private final String TAG = "VGTodayLayout";
    /**
     * Each pair gives the colour of the score slice first and the grey of the remaining slice
     * second; setPieChart picks one pair by score band.
     */
    public static final int[] YELLOWCOLOR = {Color.rgb(255, 206, 84), Color.rgb(223, 223, 223)};
    public static final int[] REDCOLOR = {Color.rgb(240, 20, 30), Color.rgb(223, 223, 223)};
    public static final int[] GREENCOLOR = {Color.rgb(76, 200, 100), Color.rgb(223, 223, 223)};
    private VGLineChartDialogue lineChartDialogue;
    private TextView todayTips;
    private TextView dateTextView;
    private Button recalibrateButton;
    private Button dateLeftButton;
    private Button dateRightButton;
    /**
     * Holds one plotted value per hour; setLineChart reads only the first 24 slots, and
     * drawDayInLineChart writes one slot per converted hour.
     */
    private LinechartYValue[] linechartYValueFromParse = new LinechartYValue[32];
    private Date startDate;
    private Date endDate;
    private ParseRequest parseResultRequest;
    private LineChart lineChart = null;
    private PieChart pieChart = null;
    private String centerDataText = null;
    private SettingInformation settingInformation;
    private Calendar calendarTime;
    /**
     * Counts how many days before today are shown: 0 is today, 1 is yesterday, and the left button
     * stops at 30.
     */
    private int dateIndex;
    /**
     * Has 24 rows, one per hour, each a two-element list of the two-digit hour label and its
     * value; initChartData resets it before each day's data is merged in.
     */
    private ArrayList<ArrayList<Object>>  resultArrayInit = new ArrayList<ArrayList<Object>>();
    public VGTodayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VGTodayLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public VGTodayLayout(Context context) {
        super(context);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        recalibrateButton = (Button) findViewById(R.id.recalibrate_button);
        dateTextView = (TextView) findViewById(R.id.date_text);
        todayTips = (TextView) findViewById(R.id.today_tip);
        dateLeftButton = (Button) findViewById(R.id.date_left_button);
        dateRightButton = (Button) findViewById(R.id.date_right_button);
        lineChart = (LineChart) findViewById(R.id.today_lineChart);
        pieChart = (PieChart) findViewById(R.id.today_PieChart);

        // The ParseRequest and settings must exist before initiateChart sends the first history
        // request through them.
        initiateObjectAndSetInterfaceAndInitiateValue();
        initiateDateDisplay();
        initiateChart();
        setButtonOnClickListener();
        initChartData();
    }

    /**
     * On the first call the list is empty, so each index is padded with a null and then replaced.
     * Later calls find 24 rows and only replace each row, so the size stays 24. Labels are
     * zero-padded, for example 7 becomes "07", so they match the two hour digits cut from reply
     * timestamps.
     */
    private void initChartData() {
        for (int i = 0; i < 24; i++) {
            if (resultArrayInit.size()<24){
                resultArrayInit.add(i,null);
            }
            ArrayList<Object> resultInit = new ArrayList<Object>();
            if (i<10) {
                resultInit.add("0" + i);
                resultInit.add(0.0);
            } else {
                resultInit.add("" + i);
                resultInit.add(0.0);
            }
            resultArrayInit.set(i,resultInit);
        }
    }

    private void initiateObjectAndSetInterfaceAndInitiateValue() {
        parseResultRequest = new ParseRequest(context);
        settingInformation = new SettingInformation(context);
        parseResultRequest.setInterface(this);
        // mediaPlayer is a field of the base layout; the alert and recalibration sounds are played
        // through base-class methods.
        Constants.SHOW_VERSION_DIALOG_FLAG = false;
        mediaPlayer = new MediaPlayer();
        todayTips.setText(R.string.search_for_your_vigo);
    }

    public void initiateDateDisplay() {
        // calendarTime drives only the date label, while startDate drives the request window; both
        // are moved by one day on each button press.
        calendarTime = Calendar.getInstance();
        dateIndex = 0;
        String calendarTimeOnScreen = TimeFormatter.getIsoDateTime(calendarTime.getTime());
        dateTextView.setText("Today," + calendarTimeOnScreen);
        dateLeftButton.setText("<");
        dateRightButton.setText(">");
    }

    private void initiateChart() {
        // The window runs from local midnight for 86,400,000 ms, which is 24 × 60 × 60 × 1000, so
        // it covers one whole day.
        startDate = getDateStartTime(new Date());
        endDate = new Date(startDate.getTime() + 24 * 60 * 60 * 1000);
        parseResultRequest.getHistoryDataFromParse(startDate, endDate, "getAlertnessHour");
        parseResultRequest.getFirmwareVersion(null);
        // All 32 slots are filled with 0 so that setLineChart finds no null. Zero values are
        // skipped when plotting, so the first chart is empty and the ring shows no text.
        for (int i = 0; i < 32; i++) {
            linechartYValueFromParse[i] = new LinechartYValue();
            linechartYValueFromParse[i].setYValue(0);
        }
        setLineChart(linechartYValueFromParse);
        setPieChart(0);

    }

    private void setButtonOnClickListener() {
        recalibrateButton.setOnClickListener(buttonListener);
        dateLeftButton.setOnClickListener(buttonListener);
        dateRightButton.setOnClickListener(buttonListener);
    }

    /**
     * The handler tells buttons apart by comparing view references, so the fields must already
     * hold the bound buttons, which initLayout sets before attaching the listener.
     */
    private View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == dateLeftButton) {
                setDateAndDisplayAlertnessOnLeftButtonClick();
            } else if (v == dateRightButton) {
                setDateAndDisplayAlertnessOnRightButtonClick();
            } else if (v == recalibrateButton) {
                // Constants.RECALIBRATION is the request code that the result of the eye-blink
                // picking screen comes back under.
                goToActivityForResult(VGPickBlinkActivity.class, Constants.RECALIBRATION);
            }

        }

        private void setDateAndDisplayAlertnessOnRightButtonClick() {
            // Moving forward stops at today; at dateIndex 0 nothing changes and no request is
            // sent.
            if (dateIndex > 0) {
                // The hour table is cleared before the request, so hours missing from the new
                // day's reply show 0 rather than the previous day's values.
                initChartData();
                dateIndex--;
                startDate = new Date(startDate.getTime() + 24 * 60 * 60 * 1000);
                calendarTime.add(Calendar.DAY_OF_MONTH, 1);
                String calendarTimeOnScreen = TimeFormatter.getIsoDateTime(calendarTime.getTime());
                if (dateIndex == 0) {
                    // On reaching today, the start is computed again from the current time instead
                    // of by adding days to the earlier value.
                    startDate = getDateStartTime(new Date());
                    dateTextView.setText("Today," + calendarTimeOnScreen);
                } else if (dateIndex == 1) {
                    dateTextView.setText("Yesterday," + calendarTimeOnScreen);
                } else {
                    dateTextView.setText("" + calendarTimeOnScreen);
                }
                endDate = new Date(startDate.getTime() + 24 * 60 * 60 * 1000);
                parseResultRequest.getHistoryDataFromParse(startDate, endDate, "getAlertnessHour");
            }
        }

        private void setDateAndDisplayAlertnessOnLeftButtonClick() {
            // The check runs before the increment, so index 29 may still step to 30 and index 30
            // is the furthest day back.
            if (dateIndex <= 29) {
                initChartData();
                dateIndex++;
                // The window is shifted back 24 hours from the current start, and endDate is then
                // derived from it again below.
                startDate = new Date(startDate.getTime() - 24 * 60 * 60 * 1000);
                calendarTime.add(Calendar.DAY_OF_MONTH, -1);
                String calendarTimeOnScreen = TimeFormatter.getIsoDateTime(calendarTime.getTime());
                if (dateIndex == 0) {
                    dateTextView.setText("Today," + calendarTimeOnScreen);
                } else if (dateIndex == 1) {
                    dateTextView.setText("Yesterday," + calendarTimeOnScreen);
                } else {
                    dateTextView.setText("" + calendarTimeOnScreen);

                }
                endDate = new Date(startDate.getTime() + 24 * 60 * 60 * 1000);
                parseResultRequest.getHistoryDataFromParse(startDate, endDate, "getAlertnessHour");
            }
        }
    };

    private void setLineChart(LinechartYValue[] linechartYValue) {
        // valueFormatter is a base-class field; DefaultValueFormatter with 3 shows three decimal
        // digits.
        valueFormatter = new DefaultValueFormatter(3);
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            xVals.add("" + i);
        }
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        lineChart.setDescription("");
        lineChart.setDragEnabled(false);
        lineChart.getLegendRenderer();
        lineChart.setDragEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setHardwareAccelerationEnabled(false);
        // The marker view pops up over a touched point and gets the same hour labels, 0 to 23, as
        // the x axis.
        lineChartDialogue = new VGLineChartDialogue(context, R.layout.linechart_pop_dialogue);
        lineChartDialogue.setAllxValues(xVals);
        lineChart.setMarkerView(lineChartDialogue);
        lineChart.getLegend().setEnabled(false);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.enableGridDashedLine(5f, 5f, 0f);
        leftAxis.setGridColor(Color.GRAY);
        // The y range is fixed at 0 to 102. Scores are percentages from drawDayInLineChart, so a
        // value of 100 is not clipped at the top edge.
        leftAxis.setAxisMaxValue(102f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setLabelCount(2);
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false); // no right axis
        XAxis xAxis = lineChart.getXAxis();
        xAxis.enableGridDashedLine(5f, 5f, 5f);
        xAxis.setGridColor(Color.GRAY);
        // Only nonzero hours become entries, so hours without data leave a gap. For example,
        // values only at hours 8 and 9 give a line of two points.
        for (int i = 0; i < 24; i++) {
            if (linechartYValue[i].getYValue() != 0) {
                Entry entry = new Entry(linechartYValue[i].getYValue(), i);
                yVals.add(entry);
            }
        }
        LineDataSet lineChartDataSet = new LineDataSet(yVals, "Data Set");
        lineChartDataSet.setColor(Color.BLUE);
        lineChartDataSet.setLineWidth(3f);
        // A circle size of 0 hides the point markers, so only the line is drawn.
        lineChartDataSet.setCircleSize(0f);
        lineChartDataSet.setDrawCircleHole(false);
        final ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(lineChartDataSet);
        LineData data = new LineData(xVals, dataSets);
        lineChart.setData(data);
        lineChart.invalidate();
    }

    public void setPieChart(int pieChartValue) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            xVals.add("" + i);
        }
        pieChart.setUsePercentValues(false);
        pieChart.setDescription("");
        pieChart.setDrawHoleEnabled(true);
        // A hole radius of 85 leaves a thin ring around the large centre text.
        pieChart.setHoleRadius(85f);
        pieChart.setDrawCenterText(true);
        // With a rotation of 270 degrees the score slice starts at the top of the ring.
        pieChart.setRotationAngle(270f);
        pieChart.setRotationEnabled(false);
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // The loop runs once and adds two slices, the score and 100 minus the score. For example,
        // 65 gives slices of 65 and 35 coloured yellow and grey, with "65%" in the centre.
        for (int i = 0; i < 1; i++) {
            Entry entry = new Entry(pieChartValue, 0);
            Entry entryAnother = new Entry(100 - pieChartValue, 1);
            yVals.add(entry);
            yVals.add(entryAnother);
        }
        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Values from 51 to 70 use yellow, 50 and below use red, and values above 70 use green.
        if (pieChartValue <= 70) {
            if (pieChartValue > 50 && pieChartValue <= 70) {
                for (int c : YELLOWCOLOR)
                    colors.add(c);
            } else if (pieChartValue <= 50) {
                for (int c : REDCOLOR)
                    colors.add(c);
            }
        } else {
            for (int c : GREENCOLOR)
                colors.add(c);
        }
        dataSet.setColors(colors);
        // A score of 0 shows no centre text, which is how the reset and connect states show an
        // empty ring.
        if (pieChartValue == 0) {
            centerDataText = "";
        } else if (pieChartValue != 0) {
            centerDataText = pieChartValue + "%";
        }
        pieChart.setCenterTextSize(60f);
        pieChart.setCenterTextColor(Color.GRAY);
        pieChart.setCenterText(centerDataText);
        pieChart.highlightValues(null);
        pieChart.getLegendRenderer();
        pieChart.getLegend().setEnabled(false);
        PieData pieData = new PieData(xVals, dataSet);
        // The slice values themselves are drawn in transparent text, so only the centre text shows
        // the number.
        pieData.setValueTextColor(Color.TRANSPARENT);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * Relies on the fixed layout of Date.toString, "EEE MMM dd HH:mm:ss zzz yyyy", where indexes
     * 11–13, 14–16 and 17–19 hold the hour, minute and second. The method subtracts that many
     * seconds from the given time to reach local midnight. Milliseconds are not removed:
     * 14:05:09.250 gives an offset of 50,709 s and the result is 00:00:00.250.
     */
    public Date getDateStartTime(Date currentTime) {
        String hour = currentTime.toString().substring(11, 13);
        String minute = currentTime.toString().substring(14, 16);
        String second = currentTime.toString().substring(17, 19);
        int offsetSecondFromStart = changeStringToInt(hour) * 60 * 60 + changeStringToInt(minute) * 60 + changeStringToInt(second);
        Date startTime = new Date(currentTime.getTime() - offsetSecondFromStart * 1000L);
        return startTime;
    }

    /**
     * Accepts only two-digit, zero-padded strings from "00" to "59", so "07" gives 7. Any other
     * input, such as "7" or "75", falls through and returns 0.
     */
    private int changeStringToInt(String time) {
        int i;
        for (i = 0; i < 60; i++) {
            String timeIndex = "" + i;
            if (i < 10) {
                timeIndex = "0" + timeIndex;
            }
            if (time.equals(timeIndex))
                return i;
        }
        return 0;
    }

    /**
     * Each value is multiplied by 100 and truncated to an int, so 0.734 becomes 73. Entity h fills
     * slot h, so the entities must arrive in hour order.
     */
    public void drawDayInLineChart(ArrayList<VGBubbleEntity> result) {
        for (int h = 0; h < result.size(); h++) {
            VGBubbleEntity vgBubbleEntity = result.get(h);
            double doubleValue = vgBubbleEntity.getValue();
            int valueNumber = (int) (doubleValue * 100);
            linechartYValueFromParse[h].setYValue(valueNumber);
        }
        setLineChart(linechartYValueFromParse);
    }

    /**
     * Scores of 71–100 only change the tip, while 51–70 and 1–50 also raise an alert. Anything
     * else, meaning 0, negatives or scores above 100, shows the recalibrate tip and plays the
     * recalibration sound.
     */
    private void makeUIReaction(int alertness) {
        if (alertness > 70 && alertness <= 100) {
            todayTips.setText(R.string.high_alertness_tip);
        } else if (alertness > 50 && alertness <= 70) {
            todayTips.setText(R.string.medium_alertness_tip);
            makeVigoAlert(alertness);
        } else if (alertness > 0 && alertness <= 50) {
            todayTips.setText(R.string.low_alertness_tip);
            makeVigoAlert(alertness);
        } else {
            todayTips.setText(R.string.recalibrate_vigo_tip);
            playRecalibrateVigoMusic();
        }
    }

    /**
     * The master switch gates both the audio and LED alerts. Vibration is sent only together with
     * an LED command, so with LED alerts off this method sends no vibration command. A day or
     * night colour outside the listed names sends nothing.
     */
    private void makeVigoAlert(int alertness) {
        settingInformation = new SettingInformation(context);
        if (settingInformation.enableAllAlert()) {
            if (settingInformation.enableAudioAlert()) {
                // The 50 boundary matches makeUIReaction: scores of 50 and below use the
                // almost-asleep sound, and 51–70 use the a-bit-tired sound.
                if (alertness <= 50) {
                    makeSleepingMusicAlert();
                } else {
                    makeTiredMusicAlert();
                }
            }
            if (settingInformation.enableLEDAlert()) {
                if (getCurrentTimeDayOrNight().equals("day")) {
                    if (settingInformation.getDayLED().equals("Red")) {
                        if (settingInformation.enableVibrationAlert()) {
                            sendTurnOnRedLEDAndVibrationCommandBroadcast();
                            Log.d(TAG, "red LED and vibration");
                        } else if (!settingInformation.enableVibrationAlert()) {
                            sendTurnOnRedLEDCommandBroadcast();
                            Log.d(TAG, "red LED");
                        }
                    } else if (settingInformation.getDayLED().equals("Orange")) {
                        if (settingInformation.enableVibrationAlert()) {
                            sendTurnOnOrangeLEDAndVibrationCommandBroadcast();
                            Log.d(TAG, "orange LED and vibration");
                        } else if (!settingInformation.enableVibrationAlert()) {
                            sendTurnOnOrangeLEDCommandBroadcast();
                            Log.d(TAG, "orange LED");
                        }
                    }
                } else {
                    if (settingInformation.getNightLED().equals("Red")) {
                        if (settingInformation.enableVibrationAlert()) {
                            sendTurnOnRedLEDAndVibrationCommandBroadcast();
                            Log.d(TAG, "red LED and vibration");
                        } else if (!settingInformation.enableVibrationAlert()) {
                            sendTurnOnRedLEDCommandBroadcast();
                            Log.d(TAG, "red LED");
                        }
                    } else if (settingInformation.getNightLED().equals("Blue")) {
                        if (settingInformation.enableVibrationAlert()) {
                            sendTurnOnBlueLEDAndVibrationCommandBroadcast();
                            Log.d(TAG, "blue LED and vibration");
                        } else if (!settingInformation.enableVibrationAlert()) {
                            sendTurnOnBlueLEDCommandBroadcast();
                            Log.d(TAG, "blue LED");
                        }
                    }
                }
            }
        }
    }

    /**
     * The chosen sound name selects the player, and any name not listed falls back to the tired
     * sound itself.
     */
    private void makeTiredMusicAlert() {
        String currentTiredMusic = settingInformation.getABitTiredMusic();
        if (currentTiredMusic.equals("Sleeping")) {
            playSleepingMusic();
        } else if (currentTiredMusic.equals("Clock Alarm")) {
            playClockAlarmTypeMusic();
        } else if (currentTiredMusic.equals("Call Alert")) {
            playCallTypeMusic();
        } else {
            playTiredMusic();
        }
    }

    /**
     * Mirrors makeTiredMusicAlert, but its fallback is the sleeping sound.
     */
    private void makeSleepingMusicAlert() {
        String currentSleepingMusic = settingInformation.getAlmostAsleepMusic();
        if (currentSleepingMusic.equals("Tired")) {
            playTiredMusic();
        } else if (currentSleepingMusic.equals("Clock Alarm")) {
            playClockAlarmTypeMusic();
        } else if (currentSleepingMusic.equals("Call Alert")) {
            playCallTypeMusic();
        } else {
            playSleepingMusic();
        }
    }

    /**
     * Reads the hour from Date.toString in the same way as getDateStartTime. Hours 6 through 19
     * count as day, so 19:59 is day and 20:00 is night.
     */
    private String getCurrentTimeDayOrNight() {
        String timeDayOrNight = "day";
        Date currentDate = new Date();
        String hour = currentDate.toString().substring(11, 13);
        if (changeStringToInt(hour) >= 6 && changeStringToInt(hour) <= 19) {
            timeDayOrNight = "day";
        } else {
            timeDayOrNight = "night";
        }
        return timeDayOrNight;
    }

    /**
     * Each reply row is expected to be a list of a timestamp and a value. Characters 11–13 of the
     * timestamp text, as in a yyyy-MM-dd HH:mm:ss layout, are compared with each hour label. If
     * several rows share an hour, the last one in the reply wins, and hours with no row keep 0.0.
     * The output always has one entity per row of resultArrayInit, in hour order.
     */
    private ArrayList<VGBubbleEntity> makeParseResultToBubbleEntity(Object parseResult, String functionName) {
        ArrayList<VGBubbleEntity> bubbleEntityArray = new ArrayList<VGBubbleEntity>();
        ArrayList<Object> resultOutside = (ArrayList<Object>) parseResult;
        for (int j = 0; j<24; j++) {
            for (int i = 0; i < resultOutside.size(); i++) {
                ArrayList<Object> resultInside = (ArrayList<Object>) resultOutside.get(i);
                String timeString = resultInside.get(0).toString().substring(11, 13);
                if (timeString.equals(resultArrayInit.get(j).get(0))) {
                    resultArrayInit.get(j).set(1,resultInside.get(1));
                }
            }
        }
        for (int i = 0; i < resultArrayInit.size(); i++) {
            VGBubbleEntity bubbleEntity = new VGBubbleEntity();
            ArrayList<Object> resultInside = resultArrayInit.get(i);
            // The stored value is a Double, or an Integer where the server's average is whole.
            bubbleEntity.setValue(((Number) resultInside.get(1)).doubleValue());
            bubbleEntityArray.add(bubbleEntity);
        }
        return bubbleEntityArray;
    }

    @Override
    public void onParseRequestDayDataResult(Object parseResult, String functionName) {
        ArrayList<VGBubbleEntity> result = makeParseResultToBubbleEntity(parseResult, functionName);
        drawDayInLineChart(result);
    }

    @Override
    public void onParseRequestURLResult(String resultURL) {
    }

    /**
     * Clearing the ring to 0 removes the previous score while a new eye-blink pick is in progress.
     */
    public void setTodayTipsToPickingEyeBlink() {
        todayTips.setText(R.string.today_layout_picking_eye_blink_text);
        setPieChart(0);
    }

    public void setTodayTipsWithSearchingVigo() {
        todayTips.setText(R.string.search_for_your_vigo);
    }

    public void setTodayTipsToConnectToVigo() {
        setPieChart(0);
        todayTips.setText(R.string.connect_vigo_tip);
    }

    public void sendEyeBlinkResultToParseInTodayLayout(int averageAlertness) {
        // Passes the score on to ParseRequest for upload; it does not redraw the charts here.
        parseResultRequest.sendEyeBlinkResultToParse(averageAlertness);
    }

    /**
     * The ring is redrawn first, and then the tip text and any alert are chosen from the same
     * score.
     */
    public void resetUIAndMakeAlert(int alertnessResult) {
        setPieChart(alertnessResult);
        makeUIReaction(alertnessResult);
    }
}
