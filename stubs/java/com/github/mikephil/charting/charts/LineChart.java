// Plain stand-in for MPAndroidChart's LineChart: the members the app calls on it (setDragEnabled,
// setScaleEnabled, setDoubleTapToZoomEnabled, getAxisLeft, getAxisRight, getXAxis, and Chart's),
// written from its callers. onDraw draws the enabled axes' grid lines and each data set as a polyline
// (x by x index over the x labels, y between the left axis' bounds, else the data's). Drag, scale and
// zoom are not offered, so their settings are taken and not kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {
    private YAxis mAxisLeft = new YAxis();
    private YAxis mAxisRight = new YAxis();
    private XAxis mXAxis = new XAxis();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * The right axis is only stored here and never drawn, unlike MPAndroidChart, where an enabled
     * right axis draws its own labels and grid lines.
     */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    private float contentLeft() {
        return getPaddingLeft() + dp(10f);
    }

    private float contentTop() {
        return getPaddingTop() + dp(10f);
    }

    private float contentWidth() {
        return getWidth() - getPaddingRight() - dp(10f) - contentLeft();
    }

    private float contentHeight() {
        return getHeight() - getPaddingBottom() - dp(10f) - contentTop();
    }

    /** Spacing between two x indexes. */
    private float xStep() {
        int count = mData == null ? 0 : mData.getXValCount();
        return count > 1 ? contentWidth() / (count - 1) : 0f;
    }

    private float xPixel(int xIndex) {
        return contentLeft() + xIndex * xStep();
    }

    /** The left axis' bounds where set, else the lowest and highest value in the data. */
    private float[] yRange() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (!Float.isNaN(mAxisLeft.getAxisMinimum()))
            min = mAxisLeft.getAxisMinimum();
        if (!Float.isNaN(mAxisLeft.getAxisMaximum()))
            max = mAxisLeft.getAxisMaximum();
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        return new float[] {min, max};
    }

    private float yPixel(float val, float[] range) {
        float span = range[1] - range[0];
        float fraction = span == 0f ? 0.5f : (val - range[0]) / span;
        return contentTop() + contentHeight() * (1f - fraction);
    }

    /**
     * This stub draws no axis labels, no axis lines and no legend, unlike MPAndroidChart's
     * LineChart, which draws all of them by default; only grid lines and data lines appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mData != null) {
            float[] range = yRange();
            Paint grid = new Paint(Paint.ANTI_ALIAS_FLAG);
            grid.setStyle(Paint.Style.STROKE);
            if (mXAxis.isEnabled()) {
                grid.setColor(mXAxis.getGridColor());
                grid.setPathEffect(mXAxis.getGridDashPathEffect());
                for (int i = 0; i < mData.getXValCount(); i++)
                    canvas.drawLine(xPixel(i), contentTop(), xPixel(i), contentTop() + contentHeight(), grid);
            }
            if (mAxisLeft.isEnabled()) {
                grid.setColor(mAxisLeft.getGridColor());
                grid.setPathEffect(mAxisLeft.getGridDashPathEffect());
                int lines = Math.max(mAxisLeft.getLabelCount(), 2);
                for (int i = 0; i < lines; i++) {
                    float y = contentTop() + contentHeight() * i / (lines - 1);
                    canvas.drawLine(contentLeft(), y, contentLeft() + contentWidth(), y, grid);
                }
            }
            Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
            line.setStyle(Paint.Style.STROKE);
            for (LineDataSet set : mData.getDataSets()) {
                if (set.getEntryCount() == 0)
                    continue;
                line.setColor(set.getColor());
                line.setStrokeWidth(dp(set.getLineWidth()));
                Path path = new Path();
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getYVals().get(i);
                    if (i == 0)
                        path.moveTo(xPixel(e.getXIndex()), yPixel(e.getVal(), range));
                    else
                        path.lineTo(xPixel(e.getXIndex()), yPixel(e.getVal(), range));
                }
                canvas.drawPath(path, line);
            }
        }
        super.onDraw(canvas);
    }
}
