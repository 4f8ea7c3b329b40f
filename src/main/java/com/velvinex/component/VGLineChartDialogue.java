/*
 * Chart marker that shows the selected line-chart entry: refreshContent writes the value as a
 * rounded percentage and the x-axis label for the entry's index. Candle entries show only their
 * high, with no time label. Labels come from setAllxValues, which keeps the caller's list or, for
 * a 24-item list, adds its own hour labels instead. The offsets place the marker centred above the
 * point.
 */
package com.velvinex.component;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;
import com.velvinex.alertness.R;

import java.util.ArrayList;

/**
 * This class is to set the time and the alertness for linechart dialogue.
 */

public class VGLineChartDialogue extends MarkerView {
    /**
     * Field initializers run after the MarkerView constructor has inflated the layout, so these
     * lookups find its views.
     */
    private TextView lineChartDialogueAlertness = (TextView) findViewById(R.id.linechart_pop_dialogue_alertness);
    private TextView lineChartDialogueTime = (TextView) findViewById(R.id.linechart_pop_dialogue_time);
    private ArrayList<String> xVals = new ArrayList<>();
    public VGLineChartDialogue(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public void refreshContent(Entry e, int dataSetIndex) {
        if(e instanceof CandleEntry){
            CandleEntry ce = (CandleEntry) e;
            lineChartDialogueAlertness.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
        }else {
            lineChartDialogueAlertness.setText(Utils.formatNumber(e.getVal(),0, true) + "%");
            lineChartDialogueTime.setText(getxValueFromXIndex(e.getXIndex()));
        }
    }

    @Override
    public int getXOffset() {
        // this will center the marker-view horizontally
        return -(getWidth() / 2) - 4;
    }

    @Override
    public int getYOffset() {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }


    public void setAllxValues(ArrayList<String> xVals){

        // A 24-item list is not stored: hour labels are added to the existing list instead, while
        // any other size replaces the list.
        if(xVals.size() == 24){
            this.setxValuesToDayHour();
        }else {
            this.xVals = xVals;
        }
    }

    private void setxValuesToDayHour(){

        // Hours 0 to 9 get a leading zero, e.g. 05:00, and end in am; hours 12 to 23 end in pm.
        for(int i = 0; i <=11; i++){
            if(i <=9)
                xVals.add(i, "0" + i + ":00\bam");
            else
                xVals.add(i, i + ":00\bam");
        }

        for(int i = 12; i <=23; i++){
            xVals.add(i, i + ":00\bpm");
        }
    }

    private String getxValueFromXIndex(int xIndex){
        // Throws IndexOutOfBoundsException when xIndex is outside the list, e.g. before any labels
        // are set.
        return xVals == null ? null : xVals.get(xIndex);
    }
}
