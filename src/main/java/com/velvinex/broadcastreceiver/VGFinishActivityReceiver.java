/*
 * Finishes the context the broadcast was delivered with when the intent's action is the finish
 * action; any other action does nothing.
 */
package com.velvinex.broadcastreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the hosting activity when the finish broadcast is received.
 */

public class VGFinishActivityReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // The context must be an Activity, as when an activity registers this receiver; otherwise
        // the cast throws ClassCastException.
        if("com.velvinex.action.FINISH_MOST_ACTIVITY_ACTION".equals(intent.getAction())){
            ((Activity)context).finish();
        }else if("com.velvinex.action.FINISH_MOST_ACTIVITY_ACTION".equals(intent.getAction())){
            ((Activity)context).finish();
        }
    }
}
