// Plain stand-in for MPAndroidChart's PieChart: the members the app calls on it (setUsePercentValues,
// setDrawHoleEnabled, setHoleRadius, setDrawCenterText, setRotationAngle, setRotationEnabled,
// setCenterText, setCenterTextSize, setCenterTextColor, and Chart's), written from its callers.
// onDraw draws each entry as an arc, in its data set's colour for that index, clockwise from the
// rotation angle, sized by its share of the total; then the hole (white, holeRadius percent of the
// radius) and the centre text. A data set with no colours draws no slices. It draws no value labels
// and does not turn on touch, so setUsePercentValues and setRotationEnabled are taken and not kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean mDrawHole = true;
    private float mHoleRadius = 50f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private String mCenterText = "";
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    public String getCenterText() {
        return mCenterText;
    }

    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left, height = getHeight() - getPaddingBottom() - top;
        float cx = left + width / 2f, cy = top + height / 2f;
        float radius = Math.min(width, height) / 2f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mData != null) {
            RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
            for (PieDataSet set : mData.getDataSets()) {
                List<Integer> colors = set.getColors();
                float total = 0f;
                for (Entry e : set.getYVals())
                    total += e.getVal();
                if (colors.isEmpty() || total <= 0f)
                    continue;
                float angle = mRotationAngle;
                for (int j = 0; j < set.getEntryCount(); j++) {
                    float sweep = set.getYVals().get(j).getVal() / total * 360f;
                    paint.setColor(colors.get(j % colors.size()));
                    canvas.drawArc(oval, angle, sweep, true, paint);
                    angle += sweep;
                }
            }
        }
        if (mDrawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, paint);
        }
        if (mDrawCenterText && mCenterText != null && mCenterText.length() > 0) {
            paint.setColor(mCenterTextColor);
            paint.setTextSize(dp(mCenterTextSize));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mCenterText, cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
        }
        super.onDraw(canvas);
    }
}
