/*
 * Broadcast receiver bound to one find-device activity, given at construction; on each broadcast
 * it looks up that activity's textView1 view.
 */
package com.velvinex.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.velvinex.activities.VGFindVigoActivity;
import com.velvinex.alertness.R;

/**
 * Broadcast receiver for RSSI updates of the find-device screen.
 */

public class VGRssiReceiver extends BroadcastReceiver {

    private VGFindVigoActivity vgFindVigoActivity;

    /**
     * The activity reference lives as long as the receiver, so unregister the receiver before the
     * activity is destroyed.
     */
    public VGRssiReceiver(VGFindVigoActivity vgFindVigoActivity){
        this.vgFindVigoActivity = vgFindVigoActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // findViewById returns null until the activity has set its content view.
        TextView tv = (TextView)vgFindVigoActivity.findViewById(R.id.textView1);
    }
}
