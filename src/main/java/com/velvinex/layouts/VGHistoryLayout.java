/*
 * Shows a line chart of alertness history over the last week, the last month or the last six
 * calendar months, switched by three segment buttons. initLayout wires the views, fixes the
 * current date and calendar, sizes the label and key lists, draws an empty week chart and sends
 * the first ParseRequest. Each button press rebuilds the x labels and a table of date keys with
 * zero values, sets one show flag and sends a ranged request. The callback matches result rows to
 * those keys, scales them by 100 into the shared linechartYValueGet buffer with the oldest first,
 * draws the chart for the set flag and clears it.
 */
package com.velvinex.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.velvinex.alertness.R;
import com.velvinex.component.VGLineChartDialogue;
import com.velvinex.entity.VGBubbleEntity;
import com.velvinex.interfaces.VGParseRequestInterface;
import com.velvinex.util.LinechartYValue;
import com.velvinex.util.ParseRequest;
import com.velvinex.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Button handlers and request callbacks share the flags and tables below. A show flag must be set
 * before its request is sent, because the callback reads it to pick both the key table and the
 * chart.
 */
@SuppressLint("ResourceAsColor")
public class VGHistoryLayout extends VGBaseLayout implements VGParseRequestInterface {

	private TextView dateType;
	private Button weekSelectButton, monthSelectButton, yearSelectButton;
	private String theMonthSixMonthAgo, theYearSixMonthAgo;
	private Date currentDate;
	private Calendar calendar;
	/**
	 * Shared Y buffer for all three views. initArrayValues fills slots 0-30, and
	 * drawDayInLineChart overwrites the first resource.size() slots. The draw methods read slots
	 * 0-6 (week), 0, 5, ..., 30 (month) or 0-5 (year).
	 */
	private LinechartYValue linechartYValueGet[] = new LinechartYValue[32];
	/**
	 * Key tables hold one row per day or month as [key, value], with the newest at index 0. They
	 * start as nulls so that set(index, ...) works, and they are refilled with 0.0 values before
	 * each request.
	 */
	private ArrayList<ArrayList<Object>> yearResultArrayInit = new ArrayList<ArrayList<Object>>();
	private ArrayList<ArrayList<Object>> monthResultArrayInit = new ArrayList<ArrayList<Object>>();
	private ArrayList<ArrayList<Object>> weekResultArrayInit = new ArrayList<ArrayList<Object>>();
	/**
	 * X labels run oldest first. The month view has only 7 labels, one for every fifth day.
	 */
	private ArrayList<String> xValsYear = new ArrayList<String>();
	private ArrayList<String> xValsWeek = new ArrayList<String>();
	private ArrayList<String> xValsMonth = new ArrayList<String>();
	/**
	 * At most one flag is true after a button press, and drawDayInLineChart clears it once it has
	 * drawn.
	 */
	private boolean isWeekShow, isMonthShow, isYearShow;
	private VGLineChartDialogue historyLineChartDialogue;
	private ParseRequest historyRequest;
	private LineChart historyLineChart;

	public VGHistoryLayout(Context context) {
		super(context);
	}

	public VGHistoryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VGHistoryLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The order matters. Buttons must exist before listeners are attached, the calendar and
	 * request object must exist before the first week chart, and the lists must be sized before
	 * the week labels and keys are set by index.
	 */
	@Override
	public void initLayout() {
		super.initLayout();
		initButtonAndDayType();
		initOnClickEvent();
		initDateAndCalendar();
		initParseHistoryResultRequest();
		initArrayValues();
		initHistoryChartWithWeekHistory();
	}

	private void initButtonAndDayType() {

		dateType = (TextView) findViewById(R.id.history_date);
		View historySegment = findViewById(R.id.history_segment);
		weekSelectButton = (Button) historySegment.findViewById(R.id.history_week);
		monthSelectButton = (Button) historySegment.findViewById(R.id.history_month);
		yearSelectButton = (Button) historySegment.findViewById(R.id.history_year);
		dateType.setText(getHistoryDateToShow("week"));
		resetAllShowFlag();
		unSelectAllButton();
		isWeekShow = true;
		weekSelectButton.setSelected(true);
	}

	private void initOnClickEvent() {
		weekSelectButton.setOnClickListener(listener);
		monthSelectButton.setOnClickListener(listener);
		yearSelectButton.setOnClickListener(listener);
	}

	private void initDateAndCalendar() {
		currentDate = new Date();
		calendar = Calendar.getInstance();
	}

	private void initParseHistoryResultRequest() {
		historyRequest = new ParseRequest(context);
		historyRequest.setInterface(this);
	}

	/**
	 * Lists are sized by adding nulls, since the later set(index, ...) calls throw on a list that
	 * is too short. Y slots start at 0, which the draw methods treat as no data and skip.
	 */
	private void initArrayValues() {
		int i;

		for (i = 0; i < 31; i++) {
			linechartYValueGet[i] = new LinechartYValue();
			linechartYValueGet[i].setYValue(0);
		}

		for (i = 0; i < 6; i++) {
			yearResultArrayInit.add(i, null);
			xValsYear.add(i, null);
		}

		for (i = 0; i < 31; i++) {
			monthResultArrayInit.add(i, null);
		}

		for (i = 0; i < 7; i++) {
			xValsMonth.add(i, null);
		}

		for (i = 0; i < 7; i++) {
			weekResultArrayInit.add(i, null);
			xValsWeek.add(i, null);
		}
	}

	private void initHistoryChartWithWeekHistory() {
		historyLineChart = (LineChart) findViewById(R.id.history_chart);
		setXValuesToWeekAndInitParseResult(xValsWeek);
		// Drawn before any data arrives: every Y value is 0, so the chart shows labels but no
		// points.
		drawWeekHistoryLineChart(linechartYValueGet);
		// 518400000 ms is 6 days, so the range runs from six days ago to now, covering the seven
		// week slots.
		historyRequest.getHistoryDataFromParse(new Date(currentDate.getTime() - 518400000L), currentDate, "getAlertnessDay");
	}

	private void resetAllShowFlag() {
		isWeekShow = false;
		isMonthShow = false;
		isYearShow = false;
	}

	private void unSelectAllButton() {
		weekSelectButton.setSelected(false);
		monthSelectButton.setSelected(false);
		yearSelectButton.setSelected(false);
	}

	/**
	 * Adds one entry for each day whose scaled value is non-zero, at x index i. A day without data
	 * is left out of the entry list rather than drawn at 0. Index 0 is six days ago and index 6 is
	 * today, matching xValsWeek.
	 */
	public void drawWeekHistoryLineChart(LinechartYValue linechartYValue[]) {

		ArrayList<Entry> yVals = new ArrayList<Entry>();
		Entry entry;

		for (int i = 0; i < 7; i++) {
			if (linechartYValue[i].getYValue() != 0) {
				entry = new Entry(linechartYValue[i].getYValue(), i);
				yVals.add(entry);
			}
		}
		LineDataSet lineChartDataSet = new LineDataSet(yVals, null);
		lineChartGeneral(lineChartDataSet, xValsWeek);
	}

	/**
	 * Samples slots 0, 5, ..., 30 to get seven points. Slot 0 is thirty days ago and slot 30 is
	 * today, matching the seven labels in xValsMonth. The days between samples are fetched but not
	 * drawn.
	 */
	public void drawMonthHistoryLineChart(LinechartYValue linechartYValue[]) {

		ArrayList<Entry> yVals = new ArrayList<Entry>();
		Entry entry;

		for (int i = 0; i < 7; i++) {
			if (linechartYValue[i * 5].getYValue() != 0) {
				entry = new Entry(linechartYValue[i * 5].getYValue(), i);
				yVals.add(entry);
			}
		}
		LineDataSet lineChartDataSet = new LineDataSet(yVals, " month data");
		lineChartGeneral(lineChartDataSet, xValsMonth);
	}

	/**
	 * Slots 0-5 hold the five months before the current one and then the current month, in label
	 * order.
	 */
	public void drawYearHistoryLineChart(LinechartYValue linechartYValue[]) {

		ArrayList<Entry> yVals = new ArrayList<Entry>();
		Entry entry;

		for (int i = 0; i < 6; i++) {
			if (linechartYValue[i].getYValue() != 0) {
				entry = new Entry(linechartYValue[i].getYValue(), i);
				yVals.add(entry);
			}
		}

		LineDataSet lineChartDataSet = new LineDataSet(yVals, "year data");
		lineChartGeneral(lineChartDataSet, xValsYear);
	}

	/**
	 * Applies the shared styling and installs a new marker popup that holds these labels. It then
	 * replaces the chart data with this single data set.
	 */
	public void lineChartGeneral(LineDataSet lineChartDataSet, ArrayList<String> xVals) {

		historyLineChart.setDescription("");
		historyLineChart.setDescriptionTextSize(18f);
		historyLineChart.setDragEnabled(false);
		historyLineChart.getLegendRenderer();
		historyLineChart.setDragEnabled(false);
		historyLineChart.setHighlightEnabled(false);
		historyLineChart.setHardwareAccelerationEnabled(false);
		historyLineChart.setScaleEnabled(false);
		historyLineChart.setDoubleTapToZoomEnabled(false);
		// create a pop window shown when the linechart is touched, as marker view
		historyLineChartDialogue = new VGLineChartDialogue(context, R.layout.linechart_pop_dialogue);
		historyLineChartDialogue.setAllxValues(xVals);
		historyLineChart.setMarkerView(historyLineChartDialogue);

		// hide the legend
		Legend linechartLegend = historyLineChart.getLegend();
		linechartLegend.setEnabled(false);

		YAxis leftAxis = historyLineChart.getAxisLeft();
		leftAxis.enableGridDashedLine(5f, 5f, 0f);
		leftAxis.setGridColor(Color.GRAY);
		// Values were multiplied by 100 in drawDayInLineChart, so a 0.73 result sits at 73 on this
		// 0 to 100.6 axis.
		leftAxis.setAxisMaxValue(100.6f);
		leftAxis.setAxisMinValue(0f);
		leftAxis.setLabelCount(2);
		historyLineChart.getAxisRight().setEnabled(false);

		// adjust x-axis GridLine
		XAxis xAxis = historyLineChart.getXAxis();
		xAxis.enableGridDashedLine(5f, 5f, 5f);
		xAxis.setGridColor(Color.GRAY);

		lineChartDataSet.setColor(Color.BLUE);
		lineChartDataSet.setLineWidth(2f);
		lineChartDataSet.setCircleSize(0f);
		lineChartDataSet.setDrawCircleHole(false);
		lineChartDataSet.setValueTextSize(9f);
		lineChartDataSet.setFillAlpha(65);
		lineChartDataSet.setFillColor(Color.GREEN);

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(lineChartDataSet);

		// If building the LineData throws, the error is only printed and invalidate still runs, so
		// the chart redraws the data it held before.
		try {
			LineData data = new LineData(xVals, dataSets);
			historyLineChart.setData(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		historyLineChart.invalidate();
	}

	/**
	 * Each branch runs in the same order: flags, button state, labels and a zeroed key table, then
	 * the request. This lets the callback see the matching flag and keys. 12960000000 ms is 150
	 * days and 2592000000 ms is 30 days; both exceed the int range and need the L suffix.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view == yearSelectButton) {
				resetAllShowFlag();
				isYearShow = true;
				unSelectAllButton();
				yearSelectButton.setSelected(true);
				setXValuesToYearAndInitParseResult(xValsYear);

				// The year view asks for monthly values. Its date text is set inside
				// setXValuesToYearAndInitParseResult rather than here.
				historyRequest.getHistoryDataFromParse(new Date(currentDate.getTime() - 12960000000L), currentDate, "getAlertnessMonth");
			} else if (view == monthSelectButton) {
				resetAllShowFlag();
				isMonthShow = true;
				unSelectAllButton();
				monthSelectButton.setSelected(true);
				setXValuesToMonthAndInitParseResult(xValsMonth);
				historyRequest.getHistoryDataFromParse(new Date(currentDate.getTime() - 2592000000L), currentDate, "getAlertnessDay");
				dateType.setText(getHistoryDateToShow("month"));
			} else if (view == weekSelectButton) {
				resetAllShowFlag();
				isWeekShow = true;
				unSelectAllButton();
				weekSelectButton.setSelected(true);
				setXValuesToWeekAndInitParseResult(xValsWeek);
				historyRequest.getHistoryDataFromParse(new Date(currentDate.getTime() - 518400000L), currentDate, "getAlertnessDay");
				dateType.setText(getHistoryDateToShow("week"));
			}
		}
	};

	/**
	 * Labels come only from DAY_OF_WEEK of the stored calendar, and the seven branches cover every
	 * value it returns. The key table is rebuilt afterwards, so keys and labels refer to the same
	 * days.
	 */
	private void setXValuesToWeekAndInitParseResult(ArrayList<String> xVals) {
		// Each branch ends the labels with today, so index 6 is today and index 0 is six days ago.
		int todayDayIndex = calendar.get(Calendar.DAY_OF_WEEK);

		if (todayDayIndex == Calendar.MONDAY) {
			xVals.set(0, "Tue");
			xVals.set(1, "Wed");
			xVals.set(2, "Thu");
			xVals.set(3, "Fri");
			xVals.set(4, "Sat");
			xVals.set(5, "Sun");
			xVals.set(6, "Mon");
		} else if (todayDayIndex == Calendar.TUESDAY) {

			xVals.set(0, "Wed");
			xVals.set(1, "Thu");
			xVals.set(2, "Fri");
			xVals.set(3, "Sat");
			xVals.set(4, "Sun");
			xVals.set(5, "Mon");
			xVals.set(6, "Tue");
		} else if (todayDayIndex == Calendar.WEDNESDAY) {

			xVals.set(0, "Thu");
			xVals.set(1, "Fri");
			xVals.set(2, "Sat");
			xVals.set(3, "Sun");
			xVals.set(4, "Mon");
			xVals.set(5, "Tue");
			xVals.set(6, "Wed");
		} else if (todayDayIndex == Calendar.THURSDAY) {

			xVals.set(0, "Fri");
			xVals.set(1, "Sat");
			xVals.set(2, "Sun");
			xVals.set(3, "Mon");
			xVals.set(4, "Tue");
			xVals.set(5, "Wed");
			xVals.set(6, "Thu");
		} else if (todayDayIndex == Calendar.FRIDAY) {

			xVals.set(0, "Sat");
			xVals.set(1, "Sun");
			xVals.set(2, "Mon");
			xVals.set(3, "Tue");
			xVals.set(4, "Wed");
			xVals.set(5, "Thu");
			xVals.set(6, "Fri");
		} else if (todayDayIndex == Calendar.SATURDAY) {

			xVals.set(0, "Sun");
			xVals.set(1, "Mon");
			xVals.set(2, "Tue");
			xVals.set(3, "Wed");
			xVals.set(4, "Thu");
			xVals.set(5, "Fri");
			xVals.set(6, "Sat");
		} else if (todayDayIndex == Calendar.SUNDAY) {

			xVals.set(0, "Mon");
			xVals.set(1, "Tue");
			xVals.set(2, "Wed");
			xVals.set(3, "Thu");
			xVals.set(4, "Fri");
			xVals.set(5, "Sat");
			xVals.set(6, "Sun");
		}
		initParseWeekResult();
	}

	/**
	 * Builds seven "month/day" labels five days apart, ending with today, then rebuilds the 31-day
	 * key table. The outer loop only locates todayMonthDay, so the inner loop runs once. The
	 * labels carry no year.
	 */
	private void setXValuesToMonthAndInitParseResult(ArrayList<String> xVals) {
		int todayMonthDay = calendar.get(Calendar.DAY_OF_MONTH);
		int todayMonthIndex = calendar.get(Calendar.MONTH);
		for (int i = 1; i <= 31; i++) {
			if (todayMonthDay == i) {

				for (int j = 6; j >= 0; j--) {

					// Goes back 5 days per step from today. A result of zero or less wraps into
					// the previous month: at day 10 with j = 6, 10 - 30 = -20, and adding a
					// 31-day former month gives label day 11. On 1 or 2 March it wraps on past
					// February into January.
					int showMonthDay = i - j * 5;
					int showMonthIndex = todayMonthIndex + 1;// value: 0~11,
																// +1 to 1~12
					if (showMonthDay <= 0) {
						showMonthIndex--;
						// Month 0 means December of the year before. Labels show no year, so only
						// the month is reset.
						if (showMonthIndex == 0) {
							showMonthIndex = 12;
						}
						showMonthDay += getDaysOfFormerMonth();
					}
					if (showMonthDay <= 0) {
						showMonthIndex--;
						showMonthDay += 31;
					}
					// j = 6 lands in slot 0 and j = 0 in slot 6, so the labels run from oldest to
					// today.
					xVals.set(6 - j, showMonthIndex + "/" + showMonthDay);
				}
			}
		}
		initParseMonthResult(todayMonthIndex, todayMonthDay);
	}

	/**
	 * Builds six "yy/M" labels for the current month and the five before it, fills the month key
	 * table and stores the oldest month and year for the date text. For month index i, j = 6 gives
	 * showMonth i - 4, five months back, and j = 1 gives i + 1, the current month as 1-12.
	 */
	private void setXValuesToYearAndInitParseResult(ArrayList<String> xVals) {
		int todayYearMonth = calendar.get(Calendar.MONTH);
		int todayYear = calendar.get(Calendar.YEAR);
		for (int i = 0; i < 12; i++) {
			if (todayYearMonth == i) {
				for (int j = 6; j > 0; j--) {
					int showMonthIndex = i - j;
					// A two-digit year is used for the label; initParseYearResult adds 2000 back
					// for the key.
					int showYear = todayYear - 2000;
					int showMonth = showMonthIndex + 2;
					// In February (i = 1), j = 6 gives -3, which becomes month 9 of the year
					// before.
					if (showMonth <= 0) {
						showYear--;
						showMonth += 12;
					}
					xVals.set(6 - j, showYear + "/" + showMonth);
					// Key slot j - 1 puts the current month at index 0 and the oldest at index 5,
					// the reverse of the label order. drawDayInLineChart reverses it back.
					initParseYearResult(j - 1, showYear, showMonth);

					// The date text must be set after these two fields, because
					// getHistoryDateToShow("year") reads them.
					if (j == 6) {
						theMonthSixMonthAgo = changeMonthIndexToEnglishString(showMonth);
						theYearSixMonthAgo = "" + (showYear + 2000);
						dateType.setText(getHistoryDateToShow("year"));
					}
				}
			}
		}
	}

	/**
	 * Builds the key yyyyMM: 2000 is added back to the year and months below 10 get a leading
	 * zero, so month 3 ends the key in "03". The value starts at 0.0, so a month missing from the
	 * response is not plotted.
	 */
	private void initParseYearResult(int j, int showYear, int showMonth) {
		showYear += 2000;
		String showMonthString;
		if (showMonth < 10)
			showMonthString = "0" + showMonth;
		else
			showMonthString = "" + showMonth;

		ArrayList<Object> resultInit = new ArrayList<>();
		resultInit.add(showYear + showMonthString);
		resultInit.add(0.0);
		yearResultArrayInit.set(j, resultInit);
	}

	/**
	 * Fills 31 keys yyyyMMdd, where slot j is j days before today, each with the value 0.0. For
	 * example, on day 5 of January, j = 10 gives -5, which wraps to month 12 of the year before;
	 * adding 31 gives day 26.
	 */
	private void initParseMonthResult(int todayMonthIndex, int todayMonthDay) {
		int todayYear = calendar.get(Calendar.YEAR);
		for (int i = 1; i <= 31; i++) {
			if (todayMonthDay == i) {
				for (int j = 0; j < 31; j++) {
					int showYear = todayYear;
					int showMonthDay = todayMonthDay - j;
					int showMonthIndex = todayMonthIndex + 1;
					if (showMonthDay <= 0) {
						showMonthIndex--;
						if (showMonthIndex == 0) {
							showMonthIndex = 12;
							showYear--;
						}
						showMonthDay += getDaysOfFormerMonth();
					}
					// A second wrap is needed when the gap passes the former month. On day 1 of
					// March with j = 30: -29 + 28 = -1, then month 1 and day 30 in a non-leap
					// year.
					if (showMonthDay <= 0) {
						showMonthIndex--;
						showMonthDay += 31;
					}

					String showMonthIndexString, showMonthDayString;

					if (showMonthIndex < 10)
						showMonthIndexString = "0" + showMonthIndex;
					else
						showMonthIndexString = "" + showMonthIndex;

					if (showMonthDay < 10)
						showMonthDayString = "0" + showMonthDay;
					else
						showMonthDayString = "" + showMonthDay;

					ArrayList<Object> resultInit = new ArrayList<>();
					resultInit.add(showYear + showMonthIndexString + showMonthDayString);
					resultInit.add(0.0);
					monthResultArrayInit.set(j, resultInit);
				}
			}
		}
	}

	/**
	 * Fills seven keys yyyyMMdd, from today in slot 0 to six days ago in slot 6, each with the
	 * value 0.0. One wrap is enough because six days back never passes a whole month; wrapping
	 * past January also lowers the year.
	 */
	private void initParseWeekResult() {
		int todayMonthDay = calendar.get(Calendar.DAY_OF_MONTH);
		int todayMonthIndex = calendar.get(Calendar.MONTH);
		int todayYear = calendar.get(Calendar.YEAR);

		for (int i = 1; i <= 31; i++) {
			if (todayMonthDay == i) {
				for (int j = 0; j < 7; j++) {
					int showYear = todayYear;
					int showMonthDay = todayMonthDay - j;
					int showMonthIndex = todayMonthIndex + 1;
					if (showMonthDay <= 0) {
						showMonthIndex--;
						if (showMonthIndex == 0) {
							showMonthIndex = 12;
							showYear--;
						}
						showMonthDay += getDaysOfFormerMonth();
					}

					String showMonthIndexString, showMonthDayString;

					if (showMonthIndex < 10)
						showMonthIndexString = "0" + showMonthIndex;
					else
						showMonthIndexString = "" + showMonthIndex;

					if (showMonthDay < 10)
						showMonthDayString = "0" + showMonthDay;
					else
						showMonthDayString = "" + showMonthDay;

					ArrayList<Object> resultInit = new ArrayList<>();
					resultInit.add(showYear + showMonthIndexString + showMonthDayString);
					resultInit.add(0.0);
					weekResultArrayInit.set(j, resultInit);
				}
			}
		}
	}

	/**
	 * URL results are not used by this layout.
	 */
	@Override
	public void onParseRequestURLResult(String newURL) {
	}

	/**
	 * This callback runs for every history request. The show flag set by the button press decides
	 * which key table receives the rows and which chart is drawn.
	 */
	@Override
	public void onParseRequestDayDataResult(Object result, String functionName) {
		ArrayList<VGBubbleEntity> entityArray = makeParseResultToBubbleEntity(result, functionName);
		drawDayInLineChart(entityArray);
	}

	/**
	 * Copies in reverse: slot h gets resource[size - 1 - h], so the newest value (table index 0)
	 * lands in the last slot. With seven week entries, slot 0 gets entry 6 (six days ago) and slot
	 * 6 gets entry 0 (today). Values are multiplied by 100 and truncated, so 0.736 becomes 73.
	 */
	private void drawDayInLineChart(ArrayList<VGBubbleEntity> resource) {
		VGBubbleEntity entity;
		int valueNumber;

		for (int h = resource.size() - 1; h >= 0; h--) {
			entity = resource.get(resource.size() - h - 1);
			double value1 = entity.getValue();
			valueNumber = (int) (value1 * 100);
			linechartYValueGet[h].setYValue(valueNumber);
		}

		// Only the first true flag draws, and it is then cleared. A later result with no new
		// button press fills the week table and draws nothing.
		if (isWeekShow) {
			drawWeekHistoryLineChart(linechartYValueGet);
			isWeekShow = false;
		} else if (isMonthShow) {
			drawMonthHistoryLineChart(linechartYValueGet);
			isMonthShow = false;
		} else if (isYearShow) {
			drawYearHistoryLineChart(linechartYValueGet);
			isYearShow = false;
		}
	}

	/*
	 * number of days in the month before the current one
	 */
	protected int getDaysOfFormerMonth() {
		// Always uses the stored calendar's current month, not the month being labelled, which is
		// why callers add a fixed 31 for a second step back. January returns December's 31, and
		// December falls to the default, November's 30.
		int month = calendar.get(Calendar.MONTH);
		int days = 0;

		// March returns February's length, 28 or 29 from isLeapYear on the calendar's year.
		switch (month) {
		case Calendar.JANUARY:
		case Calendar.FEBRUARY:
			days = 31;
			break;
		case Calendar.MARCH:
			days = isLeapYear() ? 29 : 28;
			break;
		case Calendar.APRIL:
			days = 31;
			break;
		case Calendar.MAY:
			days = 30;
			break;
		case Calendar.JUNE:
			days = 31;
			break;
		case Calendar.JULY:
			days = 30;
			break;
		case Calendar.AUGUST:
		case Calendar.SEPTEMBER:
			days = 31;
			break;
		case Calendar.OCTOBER:
			days = 30;
			break;
		case Calendar.NOVEMBER:
			days = 31;
			break;
		default:
			days = 30;
			break;
		}
		return days;
	}

	/*
	 * judge whether leap year or not
	 */
	protected boolean isLeapYear() {
		// Divisible by 4 and not by 100, or by 400, so a century year is a leap year only when it
		// divides by 400.
		int year = calendar.get(Calendar.YEAR);
		return (year % 4 == 0 && year % 100 != 0 || year % 400 == 0);
	}

	/**
	 * Week and month text comes from fresh Date objects; year text comes from the stored six-month
	 * fields. The same year and month give "Month d1 - d2, yyyy". Different months add the earlier
	 * month, and different years also add the earlier year.
	 */
	private String getHistoryDateToShow(String str) {
		String dateToShow;
		String nowYear, nowMonth, nowDay;
		String earlierYear, earlierMonth, earlierDay;

		Date today = new Date();
		nowYear = TimeFormatter.getYearString(new Date());
		nowMonth = changeMonthIndexToEnglishString(Integer.parseInt(TimeFormatter.getMonthString(new Date())));
		nowDay = TimeFormatter.getDayString(new Date());
		if (str.equals("week")) {
			// 518400000 fits in an int, so no L is needed here, unlike the 30-day value below.
			Date sixDaysAgo = new Date(today.getTime() - 518400000);
			earlierYear = TimeFormatter.getYearString(sixDaysAgo);
			earlierMonth = changeMonthIndexToEnglishString(Integer.parseInt(TimeFormatter.getMonthString(sixDaysAgo)));
			earlierDay = TimeFormatter.getDayString(sixDaysAgo);
		} else if (str.equals("month")) {
			Date thirtyDaysAgo = new Date(today.getTime() - 2592000000L);
			earlierYear = TimeFormatter.getYearString(thirtyDaysAgo);
			earlierMonth = changeMonthIndexToEnglishString(Integer.parseInt(TimeFormatter.getMonthString(thirtyDaysAgo)));
			earlierDay = TimeFormatter.getDayString(thirtyDaysAgo);
		} else {
			// Any string other than "week" or "month" is handled as "year". Both days are blanked,
			// and the month-only text below replaces the result.
			earlierYear = theYearSixMonthAgo;
			earlierMonth = theMonthSixMonthAgo;
			earlierDay = nowDay = "";
		}

		if (nowYear.equals(earlierYear)) {
			if (nowMonth.equals(earlierMonth)) {
				dateToShow = nowMonth + " " + earlierDay + " - " + nowDay + ", " + nowYear;
			} else {
				dateToShow = earlierMonth + " " + earlierDay + " - " + nowMonth + " " + nowDay + ", " + nowYear;
			}
		} else {
			dateToShow = earlierMonth + " " + earlierDay + " " + earlierYear + " - " + nowMonth + " " + nowDay + ", " + nowYear;
		}

		if (str.equals("year")) {
			if (nowYear.equals(earlierYear)) {
				dateToShow = earlierMonth + " - " + nowMonth + ", " + nowYear;
			} else {
				dateToShow = earlierMonth + ", " + earlierYear + " - " + nowMonth + ", " + nowYear;
			}
		}

		return dateToShow;
	}

	/**
	 * Returns one entity per key-table slot, in table order with the newest first, holding the
	 * matched value or 0.0. Each slot is compared with every row, so if several rows share a key,
	 * the last one wins.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<VGBubbleEntity> makeParseResultToBubbleEntity(Object result, String functionName) {
		ArrayList<VGBubbleEntity> mResultArray = new ArrayList<>();
		ArrayList<Object> resultoutside = (ArrayList<Object>) result;
		ArrayList<Object> resultinside;
		int i, j;
		// Each result row must be a list holding [key, number]. The key is matched by equals
		// against the prebuilt keys: yyyyMM in year view, yyyyMMdd otherwise. Server rows with no
		// matching key are ignored. With no flag set, the week table is used.
		if (isYearShow) {
			for (j = 0; j < 6; j++) {
				for (i = 0; i < resultoutside.size(); i++) {
					resultinside = (ArrayList<Object>) resultoutside.get(i);
					if (resultinside.get(0).equals(yearResultArrayInit.get(j).get(0))) {
						yearResultArrayInit.get(j).set(1, resultinside.get(1));
					}
				}
			}
			for (i = 0; i < yearResultArrayInit.size(); i++) {
				VGBubbleEntity mResult = new VGBubbleEntity();
				resultinside = yearResultArrayInit.get(i);
				mResult.setValue(((Number) resultinside.get(1)).doubleValue());
				mResultArray.add(mResult);
			}

		} else if (isMonthShow) {
			for (j = 0; j < 31; j++) {
				for (i = 0; i < resultoutside.size(); i++) {
					resultinside = (ArrayList<Object>) resultoutside.get(i);
					if (resultinside.get(0).equals(monthResultArrayInit.get(j).get(0))) {
						monthResultArrayInit.get(j).set(1, resultinside.get(1));
					}
				}
			}
			for (i = 0; i < monthResultArrayInit.size(); i++) {
				VGBubbleEntity mResult = new VGBubbleEntity();
				resultinside = monthResultArrayInit.get(i);
				mResult.setValue(((Number) resultinside.get(1)).doubleValue());
				mResultArray.add(mResult);
			}
		} else {
			for (j = 0; j < 7; j++) {
				for (i = 0; i < resultoutside.size(); i++) {
					resultinside = (ArrayList<Object>) resultoutside.get(i);
					if (resultinside.get(0).equals(weekResultArrayInit.get(j).get(0))) {
						weekResultArrayInit.get(j).set(1, resultinside.get(1));
					}
				}
			}
			for (i = 0; i < weekResultArrayInit.size(); i++) {
				VGBubbleEntity mResult = new VGBubbleEntity();
				resultinside = weekResultArrayInit.get(i);
				mResult.setValue(((Number) resultinside.get(1)).doubleValue());
				mResultArray.add(mResult);
			}
		}
		return mResultArray;
	}
}
