package com.velvinex.interfaces;

/**
 * Told when the re-pair item is tapped, with the request code to start pairing under.
 */
public interface VGLayoutInterface {
	void onSettingLayoutRepairVigoItemClick (int requestCode);
}
