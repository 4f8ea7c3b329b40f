// Plain stand-in for MPAndroidChart's LineChart: the members the app calls on it (setDragEnabled,
// setScaleEnabled, setDoubleTapToZoomEnabled, getAxisLeft, getAxisRight, getXAxis, and Chart's),
// written from its callers. onDraw draws the enabled axes' grid lines and each data set as a polyline
// (x by x index over the x labels, y between the left axis' bounds, else the data's), then the marker
// of a highlighted value. A tap, while touch and highlight are enabled, highlights the entry at the
// nearest x index.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Highlight;

public class LineChart extends Chart<LineData> {
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private YAxis mAxisLeft = new YAxis();
    private YAxis mAxisRight = new YAxis();
    private XAxis mXAxis = new XAxis();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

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
            if (mIndicesToHighlight != null && getMarkerView() != null) {
                for (Highlight h : mIndicesToHighlight) {
                    Entry e = mData.getDataSetByIndex(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
                    if (e == null)
                        continue;
                    getMarkerView().refreshContent(e, h.getDataSetIndex());
                    getMarkerView().draw(canvas, xPixel(e.getXIndex()), yPixel(e.getVal(), range));
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled())
            return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN && isHighlightEnabled() && mData != null) {
            float step = xStep();
            int xIndex = step == 0f ? 0 : Math.round((event.getX() - contentLeft()) / step);
            Highlight high = null;
            for (int i = 0; i < mData.getDataSetCount() && high == null; i++) {
                if (mData.getDataSetByIndex(i).getEntryForXIndex(xIndex) != null)
                    high = new Highlight(xIndex, i);
            }
            highlightValues(high == null ? null : new Highlight[] {high});
        }
        return true;
    }
}
