// Plain stand-in for MPAndroidChart's Chart, the base of LineChart and PieChart: the members the app
// calls on both (setDescription, setDescriptionTextSize, setTouchEnabled, setHighlightEnabled,
// setHardwareAccelerationEnabled, setMarkerView, getLegend, getLegendRenderer, highlightValues,
// setData), written from its callers. It is a plain View: it keeps the data and the description, and
// onDraw draws the description text; the subclasses draw the data first. It draws no highlight or
// marker, so the touch, highlight and marker settings are taken and not kept.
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
    private Legend mLegend = new Legend();
    private LegendRenderer mLegendRenderer = new LegendRenderer();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setDescriptionTextSize(float size) {
        mDescriptionTextSize = size;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    /** Software layer when disabled, hardware layer when enabled. */
    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void setMarkerView(MarkerView v) {
    }

    public Legend getLegend() {
        return mLegend;
    }

    public LegendRenderer getLegendRenderer() {
        return mLegendRenderer;
    }

    /** Nothing is drawn highlighted, so there is nothing to clear; redraws. */
    public void highlightValues(Highlight[] highs) {
        invalidate();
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
