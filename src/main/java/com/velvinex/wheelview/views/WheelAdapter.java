package com.velvinex.wheelview.views;

/**
 * Defines an 'interface' for wheel to work with data, which define how many items showing, get item current show etc.
 */
public interface WheelAdapter {

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * @param index the item index
	 * @return the wheel item text
	 */
	String getItem(int index);

	/**
	 * Gets maximum item length.
	 * @return the maximum length of item text
	 */
	int getMaximumLength();
	
}
