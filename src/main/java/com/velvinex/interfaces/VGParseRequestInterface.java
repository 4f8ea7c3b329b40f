package com.velvinex.interfaces;

public interface VGParseRequestInterface {
	/**
	 * receives the results of Parse requests
	 */
	void onParseRequestDayDataResult (Object todayDataResult, String notToday);
	/**
	 * Receives the URL returned by a Parse request.
	 */
	void onParseRequestURLResult (String newURL);
}
