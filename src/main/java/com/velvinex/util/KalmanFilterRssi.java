/*
 * Smooths successive RSSI readings with a one-dimensional Kalman filter whose estimate lives in
 * one shared instance, so every caller feeds the same running value.
 */
package com.velvinex.util;

// simple kalman filter return a smooth curve through RSSI data

public class KalmanFilterRssi extends RssiBase{

  private double R;
  private int Q;
  private double A;
  private int C;
  private int B;
  private double cov;
  private double x; //estimated signal without noise

  private int U;

private static KalmanFilterRssi ourInstance = new KalmanFilterRssi();

  public static KalmanFilterRssi getInstance() {
    return ourInstance;
  }

  private KalmanFilterRssi() {
    R = 0.4;
    Q = 20;
    A = 1;
    C = 1;
    B = 0;
    cov = 0;
    x = 0;
    U = 1;

  }

  public double calculate(int rssi) {

    // An x of 0 marks the first reading. For example, -70 seeds x at -70 and cov at 20; a
    // following -60 gives predCov 20.4, a gain of about 0.505, x of about -64.95 and cov of about
    // 10.1.
    if (x == 0) {
      // 1/C is integer division, which comes out as 1 only while C is 1.
      x = (1/C)*rssi;
      cov = (1/C)*Q*(1/C);
    }
    else {
      double predX = (A*x)+(B*U);
      double predCov = ((A*cov)*A)+R;
      // kalman gain
      double K = predCov*C*(1/((C*predCov*C)+Q));
      // correction

      x = predX+K*(rssi-(C*predX));
      cov = predCov-(K*C*predCov);

    }
    return x;
  }
}
