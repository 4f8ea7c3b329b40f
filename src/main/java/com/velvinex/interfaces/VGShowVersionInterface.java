/*
 * Callback asking its implementer to start a version detection request.
 */
package com.velvinex.interfaces;

public interface VGShowVersionInterface {
	void onVersionDetectRequest ();
}
