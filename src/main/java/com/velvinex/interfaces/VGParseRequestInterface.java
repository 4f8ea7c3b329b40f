package com.velvinex.interfaces;

public interface VGParseRequestInterface {
	/**
	 * receives the results of Parse requests
	 */
	void onParseRequestDayDataResult (Object parseResult, String functionName);
	/**
	 * Receives the URL returned by a Parse request.
	 */
	void onParseRequestURLResult (String newURL);
}
