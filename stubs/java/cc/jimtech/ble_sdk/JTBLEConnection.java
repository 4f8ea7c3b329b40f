package cc.jimtech.ble_sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

/**
 * Small working replacement for the GATT side of the headset's BLE SDK (JTBLEManager.ble: close,
 * enableTXNotification), written from its callers over Android's Bluetooth LE API. It connects to
 * the device, discovers its services, keeps the characteristics JTBLEManager lists, switches
 * notifications with the client configuration descriptor (0x2902), writes values one request at
 * a time (GATT takes one at a time) and hands each notification to JTBLEInterface.receiveValue.
 * Events of a link that is no longer the current one are ignored.
 */
public class JTBLEConnection extends BluetoothGattCallback {

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final JTBLEManager mManager;
    private BluetoothGatt mBluetoothGatt;
    private int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    private boolean mReady;
    private final Map<UUID, BluetoothGattCharacteristic> mFound = new HashMap<UUID, BluetoothGattCharacteristic>();
    private final LinkedList<Request> mRequests = new LinkedList<Request>();
    private boolean mBusy;

    private static class Request {
        BluetoothGattCharacteristic characteristic;
        BluetoothGattDescriptor descriptor;
        byte[] value;
    }

    JTBLEConnection(JTBLEManager manager) {
        mManager = manager;
    }

    synchronized int getConnectionState() {
        return mConnectionState;
    }

    synchronized void connect(BluetoothDevice device) {
        release();
        mConnectionState = BluetoothProfile.STATE_CONNECTING;
        // The platform does not use the context; the callbacks come to this object.
        mBluetoothGatt = device.connectGatt(null, false, this);
        mManager.mBleInterface.updateConnectionState(mConnectionState);
    }

    /** Ends the link, if any, without reporting it. */
    public synchronized void close() {
        release();
    }

    public synchronized void enableTXNotification(String uuid, boolean enable) {
        BluetoothGattCharacteristic characteristic = mFound.get(UUID.fromString(uuid));
        if (characteristic == null || !mBluetoothGatt.setCharacteristicNotification(characteristic, enable)) {
            mManager.mBleInterface.onSendCommandFail();
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            Request request = new Request();
            request.descriptor = descriptor;
            if (!enable) {
                request.value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                request.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
            } else {
                request.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            }
            send(request);
        }
    }

    synchronized void write(byte[] value, String uuid) {
        BluetoothGattCharacteristic characteristic = mFound.get(UUID.fromString(uuid));
        if (characteristic == null) {
            mManager.mBleInterface.onSendCommandFail();
            return;
        }
        Request request = new Request();
        request.characteristic = characteristic;
        request.value = value;
        send(request);
    }

    private void send(Request request) {
        mRequests.add(request);
        next();
    }

    // The answer to a request (onCharacteristicWrite/onDescriptorWrite) starts the next one; it
    // may come back inside the write call itself.
    private void next() {
        while (!mBusy && !mRequests.isEmpty()) {
            Request request = mRequests.removeFirst();
            boolean started;
            mBusy = true;
            if (request.descriptor != null) {
                request.descriptor.setValue(request.value);
                started = mBluetoothGatt.writeDescriptor(request.descriptor);
            } else {
                request.characteristic.setValue(request.value);
                started = mBluetoothGatt.writeCharacteristic(request.characteristic);
            }
            if (!started) {
                mBusy = false;
                mManager.mBleInterface.onSendCommandFail();
            }
        }
    }

    private void release() {
        BluetoothGatt gatt = mBluetoothGatt;
        mBluetoothGatt = null;
        mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        mReady = false;
        mBusy = false;
        mFound.clear();
        mRequests.clear();
        mManager.vigoDevice = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    private void fail() {
        boolean wasReady = mReady;
        release();
        mManager.mBleInterface.updateConnectionState(mConnectionState);
        if (wasReady) {
            mManager.mBleInterface.disconnect();
        } else {
            mManager.mBleInterface.onConnectFail();
        }
    }

    @Override
    public synchronized void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (gatt != mBluetoothGatt) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            mConnectionState = BluetoothProfile.STATE_CONNECTED;
            mManager.vigoDevice = gatt.getDevice();
            mManager.mBleInterface.updateConnectionState(mConnectionState);
            if (!gatt.discoverServices() && gatt == mBluetoothGatt) {
                fail();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            fail();
        }
    }

    @Override
    public synchronized void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (gatt != mBluetoothGatt || mReady) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            for (String serviceUuid : mManager.mService) {
                BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
                if (service == null) {
                    continue;
                }
                for (String characteristicUuid : mManager.mCharacteristics) {
                    BluetoothGattCharacteristic characteristic =
                            service.getCharacteristic(UUID.fromString(characteristicUuid));
                    if (characteristic != null) {
                        mFound.put(characteristic.getUuid(), characteristic);
                    }
                }
            }
        }
        if (mFound.isEmpty()) {
            // Not the device looked for, or discovery failed.
            fail();
            return;
        }
        mReady = true;
        mManager.mBleInterface.onFoundCharacteristicFinish();
    }

    @Override
    public synchronized void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        answered(gatt, status);
    }

    @Override
    public synchronized void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        answered(gatt, status);
    }

    private void answered(BluetoothGatt gatt, int status) {
        if (gatt != mBluetoothGatt) {
            return;
        }
        mBusy = false;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            mManager.mBleInterface.onSendCommandFail();
        }
        next();
    }

    // Android 13 and later call this form with the value; older ones the one below.
    @Override
    public synchronized void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (gatt == mBluetoothGatt && mReady) {
            mManager.mBleInterface.receiveValue(value, characteristic.getUuid().toString());
        }
    }

    @Override
    public synchronized void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
    }
}
