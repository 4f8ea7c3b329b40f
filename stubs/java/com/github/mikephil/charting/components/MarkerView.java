// Plain stand-in for MPAndroidChart's MarkerView: MarkerView(Context, layoutResource) inflates the
// layout into itself, and the app's subclass overrides refreshContent(Entry, int), getXOffset() and
// getYOffset(); written from its callers. The chart stand-in draws no marker, so nothing calls them.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public abstract void refreshContent(Entry e, int dataSetIndex);

    public abstract int getXOffset();

    public abstract int getYOffset();
}
