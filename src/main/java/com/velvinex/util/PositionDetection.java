/*
 * Counts steps from sensor events passed to onSensorChanged. A step-detector event only raises a
 * flag. The next gravity event counts one step if that flag is up or if the gravity vector moved
 * by more than 0.1 since the previous gravity event. The size of that move is kept for getSqrt and
 * the total for getSteps.
 */
package com.velvinex.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class PositionDetection implements SensorEventListener {

    private SensorManager mSensorManager;
    private Sensor mSensorACC;
    private Sensor mSensorSTEP;

    /**
     * Length of the latest change in the gravity vector, 0 until a second gravity reading arrives.
     */
    private double sqrt;
    private int steps = 0;
    private float[] lastValue;
    private boolean detectStep;

    public double getSqrt() {
        return sqrt;
    }

    public int getSteps() {
        return steps;
    }

    public PositionDetection(SensorManager mSensorManager) {
        this.mSensorManager = mSensorManager;
        // to make sure no step get before
        detectStep = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            detectStep = true;
        }

        if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            float _x = event.values[0];
            float _y = event.values[1];
            float _z = event.values[2];
            float magnitudeSquare;

            // The first gravity event has nothing to compare with, so it measures no change and
            // counts no step by itself.
            if (lastValue == null) {
                magnitudeSquare = 0;
                lastValue = new float[3];
            } else {
                magnitudeSquare = (_x - lastValue[0])
                        * (_x - lastValue[0]) + (_y - lastValue[1])
                        * (_y - lastValue[1]) + (_z - lastValue[2])
                        * (_z - lastValue[2]);
            }

            sqrt = Math.sqrt(magnitudeSquare);
            lastValue[0] = _x;
            lastValue[1] = _y;
            lastValue[2] = _z;
            // With a last reading of (0, 9.8, 0) and a new one of (0.1, 9.7, 0.05), the squared
            // change is 0.0225, so sqrt is 0.15 and a step counts. Clearing the flag means several
            // step-detector events before one gravity event add a single step.
            if (sqrt > 0.1 || detectStep) {
                steps++;
                detectStep = false;
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
