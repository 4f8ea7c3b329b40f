package com.velvinex.service;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;

import com.velvinex.util.Constants;
import com.velvinex.util.VGDataHolder;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Plays the Vigo headset for tests over Robolectric's Bluetooth shadows: the adapter, a device
 * named "Vigo 01" that advertises to the service's scan, answers its connect with the Vigo GATT
 * service, sends notifications and data samples, and shows what the app wrote to it.
 */
public class HeadsetHarness {

    public static final String BUTTON = uuid(1524), DATA = uuid(1526), LED = uuid(1528), VERSION = uuid(1530);

    public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public final BluetoothDevice device;
    public final VGBLEService service;
    public BluetoothGatt gatt;
    private static final List<ServiceController<VGBLEService>> started = new ArrayList<ServiceController<VGBLEService>>();
    private final Map<String, BluetoothGattCharacteristic> characteristics = new HashMap<String, BluetoothGattCharacteristic>();

    /** Bluetooth on, the headset in range, and the device service created as the app starts it. */
    public HeadsetHarness() {
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF");
        shadowOf(device).setName("Vigo 01");
        ServiceController<VGBLEService> controller = Robolectric.buildService(VGBLEService.class).create();
        started.add(controller);
        service = controller.get();
    }

    /**
     * Ends the services a test made, as the app's end would: the link closes, their receivers go
     * and their Bluetooth watch stops. The process-wide connected flag and step count start anew,
     * as in a new process.
     */
    public static void release() throws Exception {
        for (ServiceController<VGBLEService> controller : started) {
            controller.destroy();
        }
        started.clear();
        Constants.IS_VIGO_CONNECTED = false;
        VGDataHolder.getInstance().resetDataHolder();
    }

    static String uuid(int number) {
        return "0000" + number + "-1212-efde-1523-785feabcd123";
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public boolean scanning() {
        return !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty();
    }

    /** The headset advertises to every running scan. */
    public void advertise() {
        Set<ScanCallback> scans = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
        for (ScanCallback scan : new ArrayList<ScanCallback>(scans)) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 0));
        }
        idle();
    }

    /** Answers the newest connect: the link comes up and the Vigo service is discovered. */
    public void acceptConnection() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService vigo = new BluetoothGattService(UUID.fromString(uuid(1523)), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int number : new int[] {1524, 1526, 1528, 1530}) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid(number)),
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            vigo.addCharacteristic(characteristic);
            characteristics.put(uuid(number), characteristic);
        }
        shadowOf(gatt).addDiscoverableService(vigo);
        for (BluetoothGattCharacteristic characteristic : vigo.getCharacteristics()) {
            shadowOf(gatt).allowCharacteristicNotification(characteristic);
        }
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
    }

    /** Bluetooth is reported available: the service scans. */
    public void startScan() {
        service.sendBroadcast(new Intent("com.velvinex.action.ACTION_BLUETOOTH_AVAILABLE"));
        idle();
    }

    /** The service scans, the headset advertises and is connected. */
    public void pair() {
        startScan();
        advertise();
        acceptConnection();
    }

    public void dropLink() {
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        idle();
    }

    public void notify(String uuid, byte... value) {
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristics.get(uuid), value);
        idle();
    }

    /** One 16-byte data packet: IR in byte 1, accelerometer x, y, z big-endian in bytes 2-7. */
    public void sample(int ir, int x, int y, int z) {
        notify(DATA, new byte[] {0, (byte) ir, (byte) (x >> 8), (byte) x, (byte) (y >> 8), (byte) y, (byte) (z >> 8), (byte) z,
                0, 0, 0, 0, 0, 0, 0, 0});
    }

    /** Eye samples at rest (head up, still): open eyes read IR 40, closed ones 200. */
    public void eyes(int open, int closed) {
        for (int i = 0; i < open + closed; i++) sample(i < closed ? 200 : 40, 0, 0, 16384);
    }

    /**
     * One alertness window of open + closed eye samples (closed ones first): the samples come,
     * the window's time passes, and its last (open) sample closes it.
     */
    public void window(int open, int closed, long ms) throws Exception {
        eyes(open - 1, closed);
        elapse(ms);
        eyes(1, 0);
    }

    /** The last command the app wrote to the characteristic (byte 0 of its 9-byte frame), or -1. */
    public int command(String uuid) {
        byte[] value = characteristics.get(uuid).getValue();
        return value == null ? -1 : value[0];
    }

    /** Forgets the characteristic's last command, to see whether another comes. */
    public void clear(String uuid) {
        characteristics.get(uuid).setValue((byte[]) null);
    }

    /**
     * The service's alertness calculator reads the wall clock: moves the instants it holds (its
     * window start, a head-down start) back by ms, as if that much time had passed.
     */
    public void elapse(long ms) throws Exception {
        Object calculator = field(VGBLEService.class, "alertnessCalculator").get(service);
        Field start = field(calculator.getClass(), "startTime");
        start.setDouble(calculator, start.getDouble(calculator) - ms);
        Field headDown = field(calculator.getClass(), "headDownTimePeriod");
        long since = headDown.getLong(calculator);
        if (since != 0) headDown.setLong(calculator, since - ms);
    }

    static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
