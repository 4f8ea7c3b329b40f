package cc.jimtech.ble_sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;

/**
 * Small working replacement for JTPeripheral of the headset's BLE SDK, written from its callers
 * (VGBLEService): one device seen by a Bluetooth LE scan, handed back to JTBLEManager.connect.
 */
public class JTPeripheral {

    final BluetoothDevice device;
    private final String name;

    JTPeripheral(BluetoothDevice device, ScanRecord scanRecord) {
        this.device = device;
        String deviceName = device.getName();
        // A device not met before may have no cached name yet; its advertisement carries one.
        if (deviceName == null && scanRecord != null) {
            deviceName = scanRecord.getDeviceName();
        }
        name = deviceName;
    }

    public String getName() {
        return name;
    }
}
