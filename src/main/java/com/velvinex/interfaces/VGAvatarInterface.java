/*
 * Callback that ParseRequest fires once a profile avatar has been saved, letting the profile
 * layout then store the image URL.
 */
package com.velvinex.interfaces;

public interface VGAvatarInterface {
	void onAvatarSaveSuccessful ();
}
