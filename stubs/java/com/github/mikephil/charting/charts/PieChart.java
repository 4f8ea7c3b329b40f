// Plain stand-in for MPAndroidChart's PieChart: the members the app calls on it (setUsePercentValues,
// setDrawHoleEnabled, setHoleRadius, setDrawCenterText, setRotationAngle, setRotationEnabled,
// setCenterText, setCenterTextSize, setCenterTextColor, and Chart's), written from its callers.
// onDraw draws each entry as an arc, in its data set's colour for that index, clockwise from the
// rotation angle, sized by its share of the total; then the hole (white, holeRadius percent of the
// radius) and the centre text. A data set with no colours draws no slices.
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
    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private float mHoleRadius = 50f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private String mCenterText = "";
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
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

    public float getCenterTextSize() {
        return mCenterTextSize;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public int getCenterTextColor() {
        return mCenterTextColor;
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
