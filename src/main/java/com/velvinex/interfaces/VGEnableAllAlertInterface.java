/*
 * Callback told when the enable-all-alerts setting has changed.
 */
package com.velvinex.interfaces;

public interface VGEnableAllAlertInterface {
	void onEnableAllAlertChange ();
}
