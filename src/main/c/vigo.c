/*
 * The native library "vigo": com.velvinex.algo.VGAlgo.process, the alertness of one window of
 * Vigo samples, as AlertnessCalculator calls it (window start ms, window end ms, IR samples,
 * x, y, z accelerometer samples, sample count, sensitivity 1-3).
 *
 * The rule, from the IR (eyelid) samples alone:
 *  - Each IR sample is byte 1 of a device packet, which the app keeps as a signed Java byte; the
 *    sensor's reading is its unsigned value, 0-255. The closed eyelid reflects more IR than the
 *    open eye, so a closed eye reads higher.
 *  - The open-eye level is the lowest sample, the top the highest sample, so a window with one
 *    open-eye sample among closed ones still has both levels. If the top is less than 16 above
 *    the open level, the eyelid was not seen to move: no blink, 0.
 *  - A sample at or above the midpoint of the open level and the top is eye-closed. A blink is
 *    a run of eye-closed samples. No blink gives 0 (the app asks for a recalibration).
 *  - The samples come at a steady rate, so the share of eye-closed samples is the share of time
 *    the eye was closed (the app may hand in samples from before this window; all are used).
 *  - Alertness in percent = 100 - (1 + sensitivity) x 100 x closed share, held to 1..100, so a
 *    higher sensitivity (1 low, 2 medium, 3 high) falls faster: at 15%
 *    closed, low gives 70, medium 55, high 40.
 * The window times and the accelerometer samples do not enter the rule.
 */
#include <jni.h>

#define MIN_CONTRAST 16

JNIEXPORT jdouble JNICALL
Java_com_velvinex_algo_VGAlgo_process(JNIEnv *env, jclass clazz, jdouble windowStart,
        jdouble windowEnd, jintArray irInput, jintArray xInput, jintArray yInput,
        jintArray zInput, jint count, jint sensitivity)
{
    jint *ir;
    int n, i, open, top, closed;
    double alertness;

    (void) clazz; (void) windowStart; (void) windowEnd;
    (void) xInput; (void) yInput; (void) zInput;

    n = count;
    ir = (*env)->GetIntArrayElements(env, irInput, NULL);

    top = 0;
    open = 255;
    for (i = 0; i < n; i++) {
        int v = ir[i] & 0xFF;
        if (v > top) {
            top = v;
        }
        if (v < open) {
            open = v;
        }
    }

    closed = 0;
    if (top - open >= MIN_CONTRAST) {
        for (i = 0; i < n; i++) {
            if (2 * (ir[i] & 0xFF) >= open + top) {
                closed++;
            }
        }
    }
    (*env)->ReleaseIntArrayElements(env, irInput, ir, JNI_ABORT);

    /* Any eye-closed sample belongs to a blink. */
    if (closed == 0) {
        return 0;
    }
    alertness = 100.0 - (1 + sensitivity) * 100.0 * closed / n;
    if (alertness < 1) {
        alertness = 1;
    }
    return alertness;
}
