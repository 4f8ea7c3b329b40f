package cc.jimtech.ble_sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Small working replacement for JTBLEManager of the headset's BLE SDK, written from its callers
 * (VGBLEService, VGBaseService) over Android's Bluetooth LE API. It scans with the adapter's
 * BluetoothLeScanner and reports every result as a JTPeripheral; the GATT link to the chosen
 * device (services, notifications, writes) is the JTBLEConnection in the field ble.
 */
public class JTBLEManager {

    // A scan still running after this long found nothing the app wanted.
    private static final long SCAN_PERIOD = 10000;

    private static JTBLEManager mBLEManager;

    public final JTBLEConnection ble = new JTBLEConnection(this);
    /** The device of the link, from the moment it comes up until it goes. */
    public BluetoothDevice vigoDevice;

    BluetoothAdapter mBluetoothAdapter;
    List<String> mService;
    List<String> mCharacteristics;
    JTBLEInterface mBleInterface;

    private BluetoothLeScanner mScanner;
    private boolean mScanning;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private JTBLEManager() {
    }

    public static synchronized JTBLEManager getBLEManager() {
        if (mBLEManager == null) {
            mBLEManager = new JTBLEManager();
        }
        return mBLEManager;
    }

    public void setmBluetoothAdapter(BluetoothAdapter bluetoothAdapter) {
        mBluetoothAdapter = bluetoothAdapter;
    }

    /** UUIDs of the services to look in. */
    public void setService(List<String> service) {
        mService = service;
    }

    /** UUIDs of the characteristics to use in those services. */
    public void setCharacteristics(List<String> characteristics) {
        mCharacteristics = characteristics;
    }

    public void setBleInterface(JTBLEInterface bleInterface) {
        mBleInterface = bleInterface;
    }

    public boolean checkBLEenable() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    public boolean isScaning() {
        return mScanning;
    }

    /** True from connect until the link is gone (connecting or connected). */
    public boolean getState() {
        return ble.getConnectionState() != BluetoothProfile.STATE_DISCONNECTED;
    }

    public void scanLeDevice(boolean enable) {
        if (enable) {
            if (mScanning) {
                return;
            }
            mScanner = checkBLEenable() ? mBluetoothAdapter.getBluetoothLeScanner() : null;
            if (mScanner == null) {
                mBleInterface.requestEnableBT(false);
                return;
            }
            // Set first: results can come, and the app stop the scan, inside startScan.
            mScanning = true;
            mHandler.postDelayed(mScanTimeout, SCAN_PERIOD);
            mScanner.startScan(mScanCallback);
        } else if (mScanning) {
            mScanning = false;
            mHandler.removeCallbacks(mScanTimeout);
            try {
                mScanner.stopScan(mScanCallback);
            } catch (IllegalStateException e) {
                // Bluetooth is off: the stack has dropped the scan already.
            }
        }
    }

    public void connect(JTPeripheral jtPeripheral) {
        ble.connect(jtPeripheral.device);
    }

    /** Drops the link without reporting it back. */
    public void disconnect() {
        ble.close();
    }

    public void writeValue(byte[] value, String uuid) {
        ble.write(value, uuid);
    }

    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            if (mScanning) {
                scanLeDevice(false);
                mBleInterface.onScanNoVigoDevice();
            }
        }
    };

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (mScanning) {
                mBleInterface.onDiscoverDevices(new JTPeripheral(result.getDevice(), result.getScanRecord()));
            }
        }
    };
}
