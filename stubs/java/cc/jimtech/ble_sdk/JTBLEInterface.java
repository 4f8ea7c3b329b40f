package cc.jimtech.ble_sdk;

/**
 * Small working replacement for JTBLEInterface of the headset's BLE SDK, written from its one
 * implementer (VGBLEService): the events JTBLEManager and its JTBLEConnection report over
 * Android's Bluetooth LE API.
 */
public interface JTBLEInterface {

    /** A notification from the device: its bytes and the characteristic UUID (lower case). */
    void receiveValue(byte[] value, String string);

    /** A scan was asked for while Bluetooth is off. */
    void requestEnableBT(boolean isConnected);

    /** Each scan result, as it comes. */
    void onDiscoverDevices(JTPeripheral jtPeripheral);

    /** The link's BluetoothProfile.STATE_* value whenever it changes. */
    void updateConnectionState(int connectionState);

    /** A scan ran its whole period without being stopped for a device. */
    void onScanNoVigoDevice();

    /** A connection ended before the device's characteristics were found. */
    void onConnectFail();

    /** A ready link went down. */
    void disconnect();

    /** A notification switch or write could not be made. */
    void onSendCommandFail();

    /** The link is up and the listed characteristics of the listed services were found. */
    void onFoundCharacteristicFinish();
}
