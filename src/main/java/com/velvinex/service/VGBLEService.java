/*
 * Runs the connection to a device whose name starts with "Vigo" and relays its data to the rest of
 * the app. onCreate registers a permission-protected receiver for app actions and two local
 * receivers, configures the BLE manager with one service and seven characteristics, and names this
 * object as its callback. Values arriving in receiveValue are routed by characteristic UUID into
 * alertness, step, version or button handling, each answered with inherited send calls. Many steps
 * depend on which activity is in front, and several one-shot flags link a request made in one
 * callback to the value handled in another. A scan broadcast also starts a second GATT link whose
 * signal strength is read every second and broadcast as a percentage.
 */
package com.velvinex.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorManager;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cc.jimtech.ble_sdk.JTBLEInterface;
import cc.jimtech.ble_sdk.JTBLEManager;
import cc.jimtech.ble_sdk.JTPeripheral;

import com.velvinex.interfaces.VGAlertnessResultInterface;
import com.velvinex.util.AlertnessCalculator;
import com.velvinex.util.HistoricalSteps;
import com.velvinex.util.KalmanFilterRssi;
import com.velvinex.util.PositionDetection;
import com.velvinex.util.RSSIDataHolder;
import com.velvinex.util.SettingInformation;
import com.velvinex.util.VGDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VGBLEService extends VGBaseService implements
        JTBLEInterface, VGAlertnessResultInterface {

    /**
     * Extra key under which onReadRemoteRssi puts the computed percentage as a double; the raw
     * reading goes under RSSI as an int.
     */
    public static final String PERCENTAGE = "PERCENTAGE";
    private static final String TAG = "VGBLEService";
    private static final String RSSI = "rssi";

    private AlertnessCalculator alertnessCalculator;
    private BLEServiceReceiver mBLEServiceReceiver;
    private SettingInformation settingInformation;
    private Handler versionDetectHandler;
    private ScheduledExecutorService scheduler;
    /**
     * The second link a scan opens to read the signal; it closes when the reading stops.
     */
    private BluetoothGatt rssiGatt;
    private BroadcastReceiver startScanReceiver;
    private BroadcastReceiver foundVigoReceiver;

    /**
     * While true, version values are ignored; only the delayed request for
     * ACTION_SEND_VERSION_DETECT_COMMAND clears it, and the first value after that sets it again.
     */
    private boolean isVersionAlreadyShow;
    /**
     * Set by ACTION_ACTIVITY_CREATE and cleared by the next alertness value, so one tip broadcast
     * follows each activity creation.
     */
    private boolean isFirstTimeSendEyeBlinkPickingTip;
    /**
     * These two flags are set on resume of the BLE setting activity and each cleared by the first
     * matching button value, so each reaction fires once per resume.
     */
    private boolean isTheFirstTimeReciveButtonDataValueWithOne;
    private boolean isTheFirstTimeReciveButtonData;
    private boolean stopScan = false;
    //位置检测参数
    private PositionDetection positionDetection;
    /**
     * Step count from the previous detectPosition call; initialized marks that a first count has
     * been stored.
     */
    private int historySteps;
    private boolean initialized = false;
    private double lastPercentage;

    @Override
    public void onCreate() {
        // The receiver is registered before the manager exists, but both run on the main thread,
        // so no broadcast can reach it before onCreate ends.
        super.onCreate();
        initServiceReceiver();
        alertnessCalculator = new AlertnessCalculator();
        alertnessCalculator.context = getApplicationContext();
        // Results from the calculator come back through onGettingAlertnessResult,
        // onGettingOneMinuteAlertnessResult and onReciveTimeAbnormal.
        alertnessCalculator.setInterface(this);
        settingInformation = new SettingInformation(this);
        versionDetectHandler = new Handler();
        HistoricalSteps.getInstance().setContext(getApplicationContext());
        // Starts true so version values are ignored until a version request is made.
        isVersionAlreadyShow = true;
        isFirstTimeSendEyeBlinkPickingTip = false;
        initiateBLE();
        detectBluetoothEnableInBackground();
        //初始化位置检测
        positionDetection = new PositionDetection((SensorManager) getSystemService(Context.SENSOR_SERVICE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is removed through the same channel it was registered on: the global one
        // here, the two local ones through LocalBroadcastManager.
        unregisterReceiver(mBLEServiceReceiver);
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(startScanReceiver);
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(foundVigoReceiver);
        // A signal reading still running ends with the service.
        stopRssiReading();
        releaseBLE();
    }

    /**
     * Stops the signal reading a scan started, if any: the reader ends and its link closes.
     */
    private void stopRssiReading() {
        // Only the scheduler is checked, since both it and rssiGatt are assigned in the same scan
        // broadcast; shutdown lets no new reads start.
        if (scheduler != null) {
            scheduler.shutdown();
            rssiGatt.close();
        }
    }

    private void initiateBLE() {
        mBLEManager = JTBLEManager.getBLEManager();
        mBLEManager.setmBluetoothAdapter(BluetoothAdapter.getDefaultAdapter());
        List<String> service = new ArrayList<String>();

        // One service and seven characteristics are handed to the manager; receiveValue later
        // compares incoming UUIDs against three of these.
        service.add("00001523-1212-efde-1523-785feabcd123");

        List<String> characteristics = new ArrayList<String>();
        characteristics.add("00001524-1212-efde-1523-785feabcd123");
        characteristics.add("00001525-1212-efde-1523-785feabcd123");
        characteristics.add("00001526-1212-efde-1523-785feabcd123");
        characteristics.add("00001527-1212-efde-1523-785feabcd123");
        characteristics.add("00001528-1212-efde-1523-785feabcd123");
        characteristics.add("00001529-1212-efde-1523-785feabcd123");
        characteristics.add("00001530-1212-efde-1523-785feabcd123");

        mBLEManager.setService(service);
        mBLEManager.setCharacteristics(characteristics);

        // From here on, discovery, connection and data callbacks from the manager arrive in this
        // service.
        mBLEManager.setBleInterface(this);


        // Scan start and device found come over LocalBroadcastManager, so they stay in this
        // process and need no permission.
        startScanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                // Without a known device there is nothing to read from, so the broadcast is
                // ignored.
                if (mBLEManager.vigoDevice!=null) {
                    // A reading started by an earlier scan stops first, so only one reads.
                    stopRssiReading();
                    // Opens a separate link with autoConnect false, whose reads are answered in
                    // mGattCallback.
                    final BluetoothGatt bluetoothGatt = rssiGatt = mBLEManager.vigoDevice.connectGatt(context, false, mGattCallback);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            bluetoothGatt.readRemoteRssi();
                        }
                    };
                    // A new pool is made for every scan because a pool that has been shut down
                    // cannot be reused; the first read runs at once (delay 0), then one every 1000
                    // ms.
                    scheduler= Executors.newScheduledThreadPool(2);
                    // 获取当前距离每相隔1000毫秒读取一次远程设备的RSSI
                    scheduler.scheduleAtFixedRate(
                            runnable,0,1000,TimeUnit.MILLISECONDS);
                }
            }
        };
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(startScanReceiver, new IntentFilter("com.velvinex.action.START_SCAN"));

        // When the device is found, the signal reading started for the scan is no longer needed.
        foundVigoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopRssiReading();
            }
        };
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(foundVigoReceiver, new IntentFilter("com.velvinex.action.FOUND_VIGO"));
    }

    /**
     * Resets the calculator first, then applies the stored sensitivity and remind time, so values
     * set before the reset do not carry over.
     */
    private void initiateAlertnessCalculatorAndSetSensitivity() {
        if (null != alertnessCalculator) {
            alertnessCalculator.initiateAlertnessCalculator();
            alertnessCalculator.setSensitivity(settingInformation.getSensitivity());
            alertnessCalculator.setRemindTime(settingInformation.getRemindTime());
        }

    }

    //通过连接得到的RSSI换算成%
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            Intent intent = new Intent();
            int valueResult;
            // Locks on the callback object so the averaging holder and the filter are updated as
            // one step if reads overlap.
            synchronized (this) {
                RSSIDataHolder.getInstance().getMode(rssi);
                valueResult = RSSIDataHolder.getInstance().getAverage();
                //卡尔曼滤波
                KalmanFilterRssi.getInstance().calculate(rssi);
            }
            // The percentage comes from the averaged value; the raw reading only feeds the Kalman
            // filter and is sent alongside unchanged.
            double percentage = KalmanFilterRssi.getInstance().getPercentage(valueResult);
            intent.setAction("come.vigo.actin.GET_RSSI_VALUE");
            intent.putExtra(PERCENTAGE, percentage);
            intent.putExtra(RSSI, rssi);
            LocalBroadcastManager.getInstance(VGBLEService.this.getBaseContext()).sendBroadcast(intent);
        }
    };

    @Override
    public void receiveValue(byte[] value, String uuid) {
        // Any value from the device marks it as connected, whatever its UUID.
        if (!com.velvinex.util.Constants.IS_VIGO_CONNECTED) {
            com.velvinex.util.Constants.IS_VIGO_CONNECTED = true;
        }
        // Alertness values feed the calculator and the step detector; one detected step updates
        // the live count, tells listeners and updates the stored history.
        if (uuid.equals("00001526-1212-efde-1523-785feabcd123")) {
            alertnessCalculator.calculateAlertnessAndSendItToParse(value, uuid);
            if (alertnessCalculator.detectStep()) {
                VGDataHolder.getInstance().incrementStep();
                sendStepsBroadcast();
                HistoricalSteps.getInstance().incrementSteps();
            }
           // Sends the tip only on the first alertness value after an activity was created.
           if (isFirstTimeSendEyeBlinkPickingTip) {
                isFirstTimeSendEyeBlinkPickingTip = false;
                sendPickingEyeBlinkTipBroadcast();
            }
        } else if (uuid.equals("00001530-1212-efde-1523-785feabcd123")) {
            // A version value is handled only right after a request: reading is turned off, the
            // version is parsed and broadcast, then eye-blink detection resumes.
            if (!isVersionAlreadyShow) {
                isVersionAlreadyShow = true;
                sendTurnOffReadCommand();
                String version = extractVersionNumberFromReceiveValue(value);
                sendVersionResultBroadcast(version);
                sendDetectEyeBlinkCommand();
            }
        } else if (uuid.equals("00001524-1212-efde-1523-785feabcd123")) {
            // The first button value after resume sends the press-button broadcast, whatever the
            // bytes are.
            if (isTheFirstTimeReciveButtonData) {
                isTheFirstTimeReciveButtonData = false;
                sendPressTheMainButtonBroadcast();
            }
           // Reads the second byte, so this branch expects at least two bytes; the first value
           // with a 1 there ends blink detection and opens the blink activity.
           if (value[1] == 1 && isTheFirstTimeReciveButtonDataValueWithOne) {
                isTheFirstTimeReciveButtonDataValueWithOne = false;
                sendCancelDetectEyeBlinkCommand();
                sendGoToDetectEyeBlinkActivityBroadcast();
            }
        }
    }

    @Override
    public void requestEnableBT(boolean isConnected) {
    }

    @Override
    public void onDiscoverDevices(JTPeripheral jtPeripheral) {
        String name = jtPeripheral.getName();
        // A null name is skipped; the first name starting with "Vigo" wins, and scanning is
        // stopped before connecting.
        if (name != null && name.startsWith("Vigo")) {
            mBLEManager.scanLeDevice(false);
            mBLEManager.connect(jtPeripheral);
        }
    }

    @Override
    public void updateConnectionState(int connectionState) {
    }

    @Override
    public void onScanNoVigoDevice() {
        Log.d(TAG, "found not vigo");
        // Scanning is stopped and then started again, so a retry begins from a fresh scan.
        mBLEManager.scanLeDevice(false);
        mBLEManager.scanLeDevice(true);
    }

    @Override
    public void onConnectFail() {
        Log.d(TAG, "found vigo but connected failed");
        mBLEManager.scanLeDevice(false);
        mBLEManager.scanLeDevice(true);
    }

    /**
     * Listeners are told before the manager disconnects, and the connected flag is cleared last,
     * so it reads false only after teardown.
     */
    @Override
    public void disconnect() {
        sendVigoDisconnectBroadcast();
        mBLEManager.disconnect();
        com.velvinex.util.Constants.IS_VIGO_CONNECTED = false;
    }

    @Override
    public void onSendCommandFail() {
    }

    /**
     * Once characteristics are known, the command sent depends on the front activity: blink
     * detection for the main activity, a main-button request for the setting activity, nothing for
     * others.
     */
    @Override
    public void onFoundCharacteristicFinish() {
        String activityName = getCurrentActivityClassName();
        if (activityName.equals("com.velvinex.activities.VGMainActivity")) {
            sendDetectEyeBlinkCommand();
        } else if (activityName.equals("com.velvinex.activities.VGBLESettingActivity")) {
            sendVigoMainButtonRequest();
        }
    }

    /**
     * The blink-picking activity gets the result as a test result; any other activity gets it as a
     * normal alertness result.
     */
    @Override
    public void onGettingAlertnessResult(int eyeBlinkResult) {
        String activityName = getCurrentActivityClassName();
        if (activityName.equals("com.velvinex.activities.VGPickBlinkActivity")) {
            sendTestResultToActivityBroadcast(eyeBlinkResult);
        } else {
            sendAlertnessResultBroadcast(eyeBlinkResult);
        }

    }

    @Override
    public void onGettingOneMinuteAlertnessResult(int alertnessResult) {
        sendBlinkResultToParseBroadcast(alertnessResult);
    }

    /**
     * Bad timing in the calculator is answered by rebuilding it with the stored settings.
     */
    @Override
    public void onReciveTimeAbnormal() {
        this.initiateAlertnessCalculatorAndSetSensitivity();
    }

    /**
     * Step Detect
     */

    private boolean detectPosition(){
        // Reports whether the pedometer count grew since the last call; the first call only stores
        // the count and returns true.
        boolean isMoving;
        int currentSteps = positionDetection.getSteps();
        if(!initialized){
            historySteps = currentSteps;
            initialized = true;
            isMoving = true;
        }else {
            // True only when the count rose, e.g. 120 after 118; an equal or lower count is
            // treated as no movement.
            isMoving = !(currentSteps <= historySteps);
            historySteps = currentSteps;
        }
        return isMoving;
    }
    /**
     * Service Receiver
     */

    private class BLEServiceReceiver extends BroadcastReceiver {
        /**
         * Registered on the main thread with a permission, so only senders holding that permission
         * reach these branches.
         */
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only flags the tip; it is sent later from receiveValue.
            if (action.equals("com.velvinex.action.ACTION_ACTIVITY_CREATE")) {
                isFirstTimeSendEyeBlinkPickingTip = true;
            } else if (action.equals("com.velvinex.action.ACTION_ACTIVITY_RESUME")) {
                String activityName = getCurrentActivityClassName();
                // With getState true, the device gets the command for the front activity;
                // otherwise a scan starts if none is running, and the setting activity still arms
                // its button flags for after connection.
                if (mBLEManager.getState()) {
                    if (activityName.equals("com.velvinex.activities.VGMainActivity")) {
                        initiateAlertnessCalculatorAndSetSensitivity();
                        sendDetectEyeBlinkCommand();
                    } else if (activityName.equals("com.velvinex.activities.VGBLESettingActivity")) {
                        isTheFirstTimeReciveButtonData = true;
                        isTheFirstTimeReciveButtonDataValueWithOne = true;
                        sendVigoMainButtonRequest();
                    } else if (activityName.equals("com.velvinex.activities.VGPickBlinkActivity")) {
                        // The blink-picking activity uses a fixed test sensitivity in place of the
                        // stored one.
                        alertnessCalculator.setSensitivity("TestSensitivity");
                        sendDetectEyeBlinkCommand();
                    }
                } else {
                    if (!mBLEManager.isScaning()) {
                        mBLEManager.scanLeDevice(true);
                    }
                    if (activityName.equals("com.velvinex.activities.VGBLESettingActivity")) {
                        isTheFirstTimeReciveButtonData = true;
                        isTheFirstTimeReciveButtonDataValueWithOne = true;
                    }
                }
            } else if (action.equals("com.velvinex.action.ACTION_STOP_SERVICE")) {
                stopSelf();
            } else if (action.equals("com.velvinex.action.ACTION_CANCEL_DETECTE_EYE_BLINK")) {
                if (mBLEManager.getState()) {
                    sendCancelDetectEyeBlinkCommand();
                }
            } else if (action.equals("com.velvinex.action.ACTION_SEND_VERSION_DETECT_COMMAND")) {
                // Detection is cancelled first, and the version is requested 1000 ms later with
                // isVersionAlreadyShow cleared, so the next version value is handled once.
                if (mBLEManager.getState()) {
                    sendCancelDetectEyeBlinkCommand();
                    versionDetectHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            isVersionAlreadyShow = false;
                            sendGetVersionCommand();
                        }
                    }, 1 * 1000);
                }

            } else if (action.equals("com.velvinex.action.ACTION_SEND_CANCEL_MAIN_BUTTON_DETECT_COMMAND")) {
                if (mBLEManager.getState()) {
                    sendVigoMainButtonRequestCancel();
                }
            } else if (action.equals("com.velvinex.action.ACTION_BLUETOOTH_AVAILABLE")) {
                // Scanning starts only when none is running and getState is false, so an existing
                // connection or scan is left alone.
                if (!mBLEManager.isScaning() && !mBLEManager.getState()) {
                    mBLEManager.scanLeDevice(true);
                }
            } else if (action.equals("com.velvinex.action.ACTION_BLUETOOTH_UNAVAILABLE")) {
                // Stops a running scan when Bluetooth goes away; a stopped scanner is left as is.
                if (mBLEManager.isScaning()) {
                    mBLEManager.scanLeDevice(false);
                }
            } else if (action.equals("com.velvinex.action.ACTION_TURN_ON_RED_LED")) {
                // LED and vibration actions are forwarded without checking getState, unlike the
                // detection and button actions above.
                sendTurnOnRedLEDCommand();
            } else if (action.equals("com.velvinex.action.ACTION_TURN_ON_BLUE_LED")) {
                sendTurnOnBlueLEDCommand();
            } else if (action.equals("com.velvinex.action.ACTION_TURN_ON_ORANGE_LED")) {
                sendTurnOnOrangeLEDCommand();
            } else if (action.equals("com.velvinex.action.ACTION_TURN_ON_RED_LED_AND_VIBRATION")) {
                sendTurnOnRedLEDAndVibrationCommand();
            } else if (action.equals("com.velvinex.action.ACTION_TURN_ON_BLUE_LED_AND_VIBRATION")) {
                sendTurnOnBlueLEDAndVibrationCommand();
            } else if (action.equals("com.velvinex.action.ACTION_TURN_ON_ORANGE_LED_AND_VIBRATION")) {
                sendTurnOnOrangeLEDAndVibrationCommand();
            } else if (action.equals("com.velvinex.action.ACTION_START_VIBRATE")) {
                sendStartVibrateCommand();
            } else if (action.equals("com.velvinex.action.ACTION_STOP_VIBRATE")) {
                sendStopVibrateCommand();
            }
        }
    }

    /**
     * Each action handled in BLEServiceReceiver must be added here, or it will never be delivered.
     */
    private void initServiceReceiver() {
        mBLEServiceReceiver = new BLEServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velvinex.action.ACTION_ACTIVITY_CREATE");
        filter.addAction("com.velvinex.action.ACTION_ACTIVITY_RESUME");
        filter.addAction("com.velvinex.action.ACTION_STOP_SERVICE");
        filter.addAction("com.velvinex.action.ACTION_CANCEL_DETECTE_EYE_BLINK");
        filter.addAction("com.velvinex.action.ACTION_SEND_CANCEL_MAIN_BUTTON_DETECT_COMMAND");
        filter.addAction("com.velvinex.action.ACTION_SEND_VERSION_DETECT_COMMAND");
        filter.addAction("com.velvinex.action.ACTION_TURN_ON_RED_LED");
        filter.addAction("com.velvinex.action.ACTION_TURN_ON_BLUE_LED");
        filter.addAction("com.velvinex.action.ACTION_TURN_ON_ORANGE_LED");
        filter.addAction("com.velvinex.action.ACTION_TURN_ON_RED_LED_AND_VIBRATION");
        filter.addAction("com.velvinex.action.ACTION_TURN_ON_BLUE_LED_AND_VIBRATION");
        filter.addAction("com.velvinex.action.ACTION_TURN_ON_ORANGE_LED_AND_VIBRATION");
        filter.addAction("com.velvinex.action.ACTION_BLUETOOTH_AVAILABLE");
        filter.addAction("com.velvinex.action.ACTION_BLUETOOTH_UNAVAILABLE");
        filter.addAction("com.velvinex.action.ACTION_START_VIBRATE");
        filter.addAction("com.velvinex.action.ACTION_STOP_VIBRATE");
        // The permission limits senders to holders of Constants.PERMISSION_APP_BROADCAST; the null
        // handler means onReceive runs on the main thread.
        registerReceiver(mBLEServiceReceiver, filter, com.velvinex.util.Constants.PERMISSION_APP_BROADCAST, null);
    }

}
