package com.velvinex.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.velvinex.util.SettingInformation;

/**
 * The first broadcast registers the call-state listener with the telephony service, using the
 * context of that broadcast. It stays for the process; later broadcasts add no other.
 */
public class Notification extends BroadcastReceiver {
    private Context context;
    private SettingInformation settingInformation;
    /**
     * Kept for the process, as Android may make a new receiver for each broadcast.
     */
    private static CallStateListener callStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Created on the first broadcast and reused after that, outside the try block.
        if(settingInformation == null)
            settingInformation = new SettingInformation(context);
        // Failures while registering the listener are only logged.
        try {
            this.context = context;
            Log.v("intent in notif", intent.getAction());
            TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (callStateListener == null) {
                callStateListener = new CallStateListener();
                tmgr.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
        catch (Exception e) {
            Log.e("Phone Receive Error", " " + e);
        }
    }

    private class CallStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            Log.d("MyPhoneListener",state+"   incoming no:"+incomingNumber);
            Log.v("is vibrate on calling", String.valueOf(settingInformation.isVibrateOnPhoneCall()));
            // Only a ringing call sends the start-vibrate broadcast, and only while the setting
            // is on.
            if(state == TelephonyManager.CALL_STATE_RINGING && settingInformation.isVibrateOnPhoneCall()){
                Intent startVibrateIntent = new Intent("com.velvinex.action.ACTION_START_VIBRATE");
                context.sendBroadcast(startVibrateIntent);
            }
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                String msg = "New Phone Call Event. Incomming Number : "+incomingNumber;
                Log.v("incoming call", msg);
            }
        }
    }
}
