/*
 * Callback for alertness results: a new value, a one-minute value, or a receive time flagged as
 * abnormal.
 */
package com.velvinex.interfaces;

public interface VGAlertnessResultInterface {
	void onGettingAlertnessResult (int newAlertness);
	void onGettingOneMinuteAlertnessResult (int newAlertness);
	void onReciveTimeAbnormal ();
}
