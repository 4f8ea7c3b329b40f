/*
 * Animates an ArcProgress: on each frame, the bar is set to the point between from and to that the
 * interpolated time gives.
 */
package com.velvinex.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.github.lzyzsd.circleprogress.ArcProgress;

/**
 * Moves an ArcProgress from one progress value to another over the animation's duration.
 */
public class ProgressBarAnimation extends Animation {

    private ArcProgress progressBar;
    private float from;
    private float to;

    public ProgressBarAnimation(ArcProgress progressBar, float from, float to) {
        super();
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear, then truncated: from 20 to 80, time 0.5 gives 50, and time 0.99 gives 79.4,
        // shown as 79.
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }
}
