package com.velvinex.parse;

import com.velvinex.activities.VGBaseActivity;

/**
 * Base for screens that send requests through ParseRequest, which shows its own loading dialog.
 */
public class VGParseBaseActivity extends VGBaseActivity {
}
