/*
 * Base Android service that subclasses extend to send commands to the connected BLE device through
 * the shared mBLEManager, to report results to the rest of the app through broadcasts, and to
 * watch whether Bluetooth is on. Every device command writes a 9-byte frame with only its first
 * byte set to one characteristic UUID. Some commands first switch notifications for that same UUID
 * on or off. The command methods dereference mBLEManager without a check, so a subclass must
 * assign it before calling them or starting the watch. The watch runs on its own thread, started
 * by detectBluetoothEnableInBackground and interrupted when replaced or in onDestroy.
 */
package com.velvinex.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cc.jimtech.ble_sdk.JTBLEManager;

import com.velvinex.util.Constants;

public class VGBaseService extends Service {

    /**
     * Assigned by subclasses and shared by the command methods, releaseBLE and the watch thread;
     * the watch thread reads it off the main thread.
     */
    protected JTBLEManager mBLEManager;
    private String TAG = "VGBaseBLEService";
    /**
     * Holds only the newest watch thread so it can be interrupted later; each
     * detectBluetoothEnableInBackground call replaces it.
     */
    private BluetoothEnableDetectThread mBluetoothEnableDetectThread;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    /*
    *
    * Util Functions
    *
    * */
    // Get Current Activity Name
    protected String getCurrentActivityClassName() {
        // Reads the top activity of the first entry from getRunningTasks(1); get(0) needs at least
        // one task in the returned list.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        return cn.getClassName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Bluetooth watch ends with the service.
        if (mBluetoothEnableDetectThread != null) {
            mBluetoothEnableDetectThread.interrupt();
        }
    }

    protected void releaseBLE() {
        try {
            // Any exception is caught and printed, including one raised because mBLEManager was
            // never set, so teardown continues past this call.
            mBLEManager.ble.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String extractVersionNumberFromReceiveValue(byte[] value) {
        // Bytes are formatted as signed decimals: {3, 1} gives "firmware version:3\nhardware
        // version:1", while a byte such as 0xC8 prints as -56. The array needs at least two bytes.
        String versionNumber = "firmware version:" + value[0] + "\n" + "hardware version:" + value[1];
        return versionNumber;
    }

    protected void detectBluetoothEnableInBackground() {
        // Each call starts another thread and stops the one before, so only the newest runs.
        if (mBluetoothEnableDetectThread != null) {
            mBluetoothEnableDetectThread.interrupt();
        }
        mBluetoothEnableDetectThread = new BluetoothEnableDetectThread();
        // run() sleeps before its first check, so the first availability broadcast comes about one
        // second after this call.
        mBluetoothEnableDetectThread.start();
    }

    /*
    *
    * Send VIGO command to VIGO device
    *
    * */
    protected void sendVigoMainButtonRequest() {
        // Notifications are enabled on the characteristic before the write, so a reply sent right
        // after the request has a listener.
        mBLEManager.ble.enableTXNotification("00001524-1212-efde-1523-785feabcd123", true);
        // Frames are always 9 bytes; only byte 0 carries the command code, and the rest stay zero
        // as Java initializes new arrays.
        byte[] value = new byte[9];
        value[0] = (byte) 1;
        mBLEManager.writeValue(value, "00001524-1212-efde-1523-785feabcd123");
        Log.d(TAG, "now sending the command!" + value[0]);
    }

    protected void sendVigoMainButtonRequestCancel() {
        // The cancel mirrors the request: notifications go off first, then byte 0 = 2 is written
        // to the same UUID.
        mBLEManager.ble.enableTXNotification("00001524-1212-efde-1523-785feabcd123", false);
        byte[] value = new byte[9];
        value[0] = (byte) 2;
        mBLEManager.writeValue(value, "00001524-1212-efde-1523-785feabcd123");
        Log.d(TAG, "now sending the command to cancel main button!");
    }

    protected void sendDetectEyeBlinkCommand() {
        mBLEManager.ble.enableTXNotification("00001526-1212-efde-1523-785feabcd123", true);
        byte[] value = new byte[9];
        value[0] = (byte) 1;
        mBLEManager.writeValue(value, "00001526-1212-efde-1523-785feabcd123");
        Log.d(TAG, "now sending the data sample to characteristic:" + value[0]);
    }

    protected void sendCancelDetectEyeBlinkCommand() {
        byte[] value = new byte[9];
        value[0] = (byte) 2;
        mBLEManager.writeValue(value, "00001526-1212-efde-1523-785feabcd123");
        // The order differs from sendVigoMainButtonRequestCancel: here the cancel frame is written
        // before notifications are switched off.
        mBLEManager.ble.enableTXNotification("00001526-1212-efde-1523-785feabcd123", false);
        Log.d(TAG, "now sending the data sample to characteristic:" + value[0]);
    }

    protected void sendTurnOnRedLEDCommand() {
        // The LED and vibration commands share one characteristic and never toggle notifications;
        // they differ only in byte 0, the codes 0, 1 and 25 to 30.
        byte[] value = new byte[9];
        value[0] = (byte) 25;
        mBLEManager.writeValue(value, "00001528-1212-efde-1523-785feabcd123");
        Log.d(TAG, "now sending the data sample to characteristic:" + value[0]);
    }

    protected void sendTurnOnBlueLEDCommand() {
        byte[] value = new byte[9];
        value[0] = (byte) 26;
        mBLEManager.writeValue(value, "00001528-1212-efde-1523-785feabcd123");
        Log.d(TAG, "now sending the data sample to characteristic:" + value[0]);
    }

    protected void sendStartVibrateCommand(){
        byte[] value = new byte[9];
        value[0] = (byte) 1;
        // Unlike the LED commands, the vibrate start and stop pair writes no log line.
        mBLEManager.writeValue(value, "00001528-1212-efde-1523-785feabcd123");
    }

    protected void sendStopVibrateCommand(){
        byte[] value = new byte[9];
        value[0] = (byte) 0;
        mBLEManager.writeValue(value,"00001528-1212-efde-1523-785feabcd123");
    }

    protected void sendTurnOnOrangeLEDCommand() {
        byte[] value = new byte[9];
        value[0] = (byte) 27;
        mBLEManager.writeValue(value, "00001528-1212-efde-1523-785feabcd123");
        Log.d(TAG, "now sending the data sample to characteristic:" + value[0]);
    }

    protected void sendTurnOnRedLEDAndVibrationCommand() {
        byte[] value = new byte[9];
        value[0] = (byte) 28;
        mBLEManager.writeValue(value, "00001528-1212-efde-1523-785feabcd123");
        Log.d(TAG, "now sending the data sample to characteristic:" + value[0]);
    }

    protected void sendTurnOnBlueLEDAndVibrationCommand() {
        byte[] value = new byte[9];
        value[0] = (byte) 29;
        mBLEManager.writeValue(value, "00001528-1212-efde-1523-785feabcd123");
        Log.d(TAG, "now sending the data sample to characteristic:" + value[0]);
    }

    protected void sendTurnOnOrangeLEDAndVibrationCommand() {
        byte[] value = new byte[9];
        value[0] = (byte) 30;
        mBLEManager.writeValue(value, "00001528-1212-efde-1523-785feabcd123");
        Log.d(TAG, "now sending the data sample to characteristic:" + value[0]);
    }

    protected void sendGetVersionCommand() {
        mBLEManager.ble.enableTXNotification("00001530-1212-efde-1523-785feabcd123", true);
        byte[] value = new byte[9];
        value[0] = (byte) 1;
        mBLEManager.writeValue(value, "00001530-1212-efde-1523-785feabcd123");
        Log.d(TAG, "now sending the data to get version" + value[0]);
    }

    protected void sendTurnOffReadCommand() {
        // Switches version notifications off, then writes 2, the same stop code the main button
        // and blink channels use.
        mBLEManager.ble.enableTXNotification("00001530-1212-efde-1523-785feabcd123", false);
        byte[] value = new byte[9];
        value[0] = (byte) 2;
        mBLEManager.writeValue(value, "00001530-1212-efde-1523-785feabcd123");
        Log.d(TAG, "now sending the data to get version" + value[0]);
    }

    protected void sendCheckVersionCommand() {
        mBLEManager.ble.enableTXNotification("00001530-1212-efde-1523-785feabcd123", true);
        // Sets the static Constants.IS_CHECK_VERSION flag and leaves it set, then runs the
        // ordinary version request; notifications get enabled a second time inside
        // sendGetVersionCommand.
        Constants.IS_CHECK_VERSION = true;
        sendGetVersionCommand();
    }

    /*
    *
    * Send Broadcast
    *
    * */
    protected void sendVigoDisconnectBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.velvinex.action.ACTION_VIGO_DISCONNECT");
        // Context.sendBroadcast delivers to every receiver registered for the action, not only
        // those in this process; the other broadcasts here do the same except sendStepsBroadcast.
        sendBroadcast(intent);
    }

    protected void sendStepsBroadcast() {
        Intent stepsIntent = new Intent();
        stepsIntent.setAction("com.velvinex.activities.STEP_DETECTOR");
        // Only the steps signal goes through LocalBroadcastManager, so only receivers registered
        // with that manager in this process hear it. It carries no extras.
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(stepsIntent);
    }

    protected void sendBlinkResultToParseBroadcast(int averageAlertness){
        Intent intent = new Intent();
        intent.setAction("com.velvinex.action.ACTION_SEND_EYES_BLINK_RESULT_TO_PARSE");
        // Receivers read the value under the extra key "averageAlertness"; each result broadcast
        // below uses its own key, which must match on the receiving side.
        intent.putExtra("averageAlertness",averageAlertness);
        sendBroadcast(intent);
    }

    protected void sendAlertnessResultBroadcast(int alertnessResult) {
        Intent intent = new Intent();
        intent.setAction("com.velvinex.action.ACTION_RESET_UI_AND_MAKE_ALERT");
        intent.putExtra("alertnessResult", alertnessResult);
        sendBroadcast(intent);
    }

    protected void sendPickingEyeBlinkTipBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.velvinex.action.ACTION_PICKING_EYES_BLINK_TIP");
        sendBroadcast(intent);
    }

    protected void sendPressTheMainButtonBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.velvinex.action.ACTION_PRESS_MAIN_BUTTON");
        sendBroadcast(intent);
    }

    protected void sendGoToDetectEyeBlinkActivityBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.velvinex.action.ACTION_GO_TO_DETECT_EYE_ACTIVITY");
        sendBroadcast(intent);
    }

    protected void sendTestResultToActivityBroadcast(int alertnessTestResult) {
        Intent intent = new Intent();
        intent.putExtra("alertnessTestResult", alertnessTestResult);
        intent.setAction("com.velvinex.action.ACTION_RECEIVE_BLINK_TEST_RESULT");
        sendBroadcast(intent);
    }

    protected void sendVersionResultBroadcast(String versionResult) {
        Intent intent = new Intent();
        intent.putExtra("versionResult", versionResult);
        intent.setAction("com.velvinex.action.ACTION_VERSION_RESULT");
        sendBroadcast(intent);
    }

    /**
     * Private helpers called only from the watch thread.
     */
    private void sendBluetoothAvailableBroadcast(){
        Intent intent = new Intent();
        intent.setAction("com.velvinex.action.ACTION_BLUETOOTH_AVAILABLE");
        sendBroadcast(intent);
    }

    private void sendBluetoothUnAvailableBroadcast(){
        Intent intent = new Intent();
        intent.setAction("com.velvinex.action.ACTION_BLUETOOTH_UNAVAILABLE");
        sendBroadcast(intent);
    }

    /*
    * Detect if bluetooth is enable in background thread
    * */
    class BluetoothEnableDetectThread extends Thread{
        @Override
        public void run() {

            // The loop's only exit is the InterruptedException from sleep. An interrupt that lands
            // while the check below runs sets the flag, and the next sleep throws at once.
            while(true){

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt ends the watch: the service is gone or a newer watch runs.
                    return;
                }

               // Broadcasts every second whether or not the state changed. The else branch calls
               // checkBLEenable again, so if the state flips between the two calls, neither
               // broadcast is sent for that tick.
               if(mBLEManager.checkBLEenable()){
                   sendBluetoothAvailableBroadcast();
               }else if(!mBLEManager.checkBLEenable()){
                   sendBluetoothUnAvailableBroadcast();
               }
            }

        }
    }
}
