/*
 * Common base for the app's screens. onCreate hides the title bar, locks portrait, creates a
 * VGUser and casts the application context to VGApplication. onResume records this activity as the
 * application's current one, and onPause and onDestroy clear that record only if it still points
 * here. The rest are helpers for subclasses: starting activities, asking to enable Bluetooth,
 * registering a finish receiver, sending global broadcasts with fixed action strings, and
 * splitting a URL result string into parseURL.
 */
package com.velvinex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.velvinex.broadcastreceiver.VGFinishActivityReceiver;
import com.velvinex.parse.VGApplication;
import com.velvinex.parse.VGUser;
import com.velvinex.util.Constants;
import com.velvinex.util.ParseURL;

public class VGBaseActivity extends Activity {
    protected int screenWidth;
    protected int screenHeight;
    protected VGUser vguser;
    protected VGFinishActivityReceiver thisActivityFinishReceiver;
    private VGApplication mApplication;
    protected ParseURL parseURL;
    protected BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any setContentView. Subclasses call setContentView
        // after super.onCreate, which keeps that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        vguser = new VGUser();
        // The cast throws ClassCastException unless the app's application class is VGApplication.
        mApplication = (VGApplication) getApplicationContext();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        clearReferences();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clearReferences();
        super.onDestroy();
    }

    /**
     * Fills the screen size fields; they stay 0 until a subclass calls this.
     */
    protected void getScreenSize() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    private void clearReferences() {
        Activity currentActivity = mApplication.getCurrentActivity();
        // The equality check protects a newer screen. For example, when A starts B, B's onResume
        // registers B before A's onDestroy runs, and A must not wipe B's entry.
        if (this.equals(currentActivity))
            mApplication.setCurrentActivity(null);
    }

    protected void goToActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    protected void goToActivityForResult(Class<?> activity, int requestCode) {
        Intent intent = new Intent(this, activity);
        startActivityForResult(intent, requestCode);
    }

    /**
     * If Bluetooth is already on, nothing happens. Otherwise the system enable prompt is shown and
     * its answer returns through onActivityResult with Constants.REQUEST_ENABLE_BT.
     */
    protected void showDialogToEnableBLE() {
        // bluetooth
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, Constants.REQUEST_ENABLE_BT);
        }
    }

    /**
     * A subclass that calls this must unregister thisActivityFinishReceiver in onDestroy, as
     * VGBLESettingActivity does.
     */
    protected void setFinishCurrentActivityReceiver() {
        thisActivityFinishReceiver = new VGFinishActivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velvinex.action.FINISH_MOST_ACTIVITY_ACTION");
        registerReceiver(thisActivityFinishReceiver, filter, Constants.PERMISSION_APP_BROADCAST, null);
    }

    protected void sendFinishMostActivityBroadcast() {
        Intent finishMostActivityIntent = new Intent();
        finishMostActivityIntent.setAction("com.velvinex.action.FINISH_MOST_ACTIVITY_ACTION");
        sendBroadcast(finishMostActivityIntent);
    }

    /**
     * These helpers use Context.sendBroadcast, so they reach receivers added with
     * registerReceiver, such as VGBLESettingActivity's, and not LocalBroadcastManager listeners.
     */
    protected void sendDisconnectBroadcast() {
        Intent disconnectIntent = new Intent();
        disconnectIntent.setAction("com.velvinex.action.ACTION_VIGO_DISCONNECT");
        sendBroadcast(disconnectIntent);
    }

    public void getAndSetParseURLResult(String resultURL) {
        // Offsets skip each key plus one separator character, and each value ends two characters
        // before the next key. For "{parchase_url=A, faq_url=B, support_url=C}" this gives A, B
        // and C. Keys must appear in that order; a missing key makes indexOf return -1 and
        // substring throws. parseURL is never assigned in this class, so a caller must set it
        // first.
        String parchaseURLString = resultURL.substring(resultURL.indexOf("parchase_url") + 13, resultURL.indexOf("faq_url") - 2);
        String faqURLString = resultURL.substring(resultURL.indexOf("faq_url") + 8, resultURL.indexOf("support_url") - 2);
        String supportURLString = resultURL.substring(resultURL.indexOf("support_url") + 12, resultURL.indexOf("}"));
        parseURL.setParchaseURLString(parchaseURLString);
        parseURL.setSupportURLString(supportURLString);
        parseURL.setFaqURLString(faqURLString);

    }

    protected void showDeviceVersion(String versionNumber) {
        // The version text is padded with a blank line above and below inside the dialog.
        AlertDialog.Builder versionDialogBuilder = new AlertDialog.Builder(this).setMessage("\n" + versionNumber + "\n");
        versionDialogBuilder.setPositiveButton("ok", null);
        versionDialogBuilder.create();
        versionDialogBuilder.show();
    }

    protected void sendStopActivityBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.velvinex.action.ACTION_STOP_SERVICE");
        sendBroadcast(intent);
    }

    protected void sendActivityCreateBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.velvinex.action.ACTION_ACTIVITY_CREATE");
        sendBroadcast(intent);
    }

    protected void sendActivityResumeBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.velvinex.action.ACTION_ACTIVITY_RESUME");
        sendBroadcast(intent);
    }

    protected void sendCancelEyeBlinkBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.velvinex.action.ACTION_CANCEL_DETECTE_EYE_BLINK");
        sendBroadcast(intent);
    }

    protected void sendCancelMainButtonDetectCommandBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.velvinex.action.ACTION_SEND_CANCEL_MAIN_BUTTON_DETECT_COMMAND");
        sendBroadcast(intent);
    }

    protected void sendVersionDetectCommandBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.velvinex.action.ACTION_SEND_VERSION_DETECT_COMMAND");
        sendBroadcast(intent);
    }
}
