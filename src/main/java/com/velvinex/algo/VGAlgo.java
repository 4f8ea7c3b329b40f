package com.velvinex.algo;

public class VGAlgo {
    /**
     * A native method that is implemented by the 'vigo' native library,
     * which is packaged with this application.
     */
    public native String unimplementedStringFromJNI();
    public static native double process(
            double age, double weight, int [] accelerometerInput,
            int [] vigorInput, int [] soundInput, int [] lightInput, int detectionFlag,
            int activityLevel);

    // Used to load the 'vigo' library on application startup.
    static {
        // Runs once when the class is first initialised, before any native method here can be
        // called.
        System.loadLibrary("vigo");
    }



}
