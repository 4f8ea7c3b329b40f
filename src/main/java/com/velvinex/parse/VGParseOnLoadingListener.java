package com.velvinex.parse;

/**
 * Told by ParseRequest when a request starts and when it finishes.
 */
public interface VGParseOnLoadingListener {

    void onLoadingStart(boolean showSpinner);

    void onLoadingFinish();
}
