// Plain stand-in for MPAndroidChart's Chart, the base of LineChart and PieChart: the members the app
// calls on both (setDescription, setDescriptionTextSize, setTouchEnabled, setHighlightEnabled,
// setHardwareAccelerationEnabled, setMarkerView, getLegend, getLegendRenderer, highlightValues,
// setData), written from its callers. It is a plain View: what it is given is kept in fields with
// getters, and onDraw draws the description text; the subclasses draw the data first.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.utils.Highlight;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData = null;
    private String mDescription = "";
    private float mDescriptionTextSize = 9f;
    private boolean mTouchEnabled = true;
    private boolean mHighlightEnabled = true;
    private MarkerView mMarkerView = null;
    private Legend mLegend = new Legend();
    private LegendRenderer mLegendRenderer = new LegendRenderer(mLegend);
    protected Highlight[] mIndicesToHighlight = null;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescriptionTextSize(float size) {
        mDescriptionTextSize = size;
    }

    public float getDescriptionTextSize() {
        return mDescriptionTextSize;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    /** Software layer when disabled, hardware layer when enabled. */
    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public MarkerView getMarkerView() {
        return mMarkerView;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public LegendRenderer getLegendRenderer() {
        return mLegendRenderer;
    }

    /** Null or empty clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Draws the description at the bottom right. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mDescription != null && mDescription.length() > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(mDescriptionTextSize));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(10f),
                    getHeight() - getPaddingBottom() - dp(10f), paint);
        }
    }
}
