package com.velvinex.interfaces;

/**
 * Receives the list position of the tapped repair item.
 */
public interface VGLayoutInterface {
	void OnSettingLayoutRepairVigoItemClick (int position);
}
