package com.velvinex.algo;

public class VGAlgo {
    /**
     * A native method that is implemented by the 'vigo' native library,
     * which is packaged with this application.
     */
    public native String unimplementedStringFromJNI();
    public static native double process(
            double startTime, double endTime, int [] irInput,
            int [] xInput, int [] yInput, int [] zInput, int sampleCount,
            int sensitivity);

    // Used to load the 'vigo' library on application startup.
    static {
        // Runs once when the class is first initialised, before any native method here can be
        // called.
        System.loadLibrary("vigo");
    }



}
