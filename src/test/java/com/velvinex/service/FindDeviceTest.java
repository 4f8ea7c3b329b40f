package com.velvinex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.velvinex.AppTestBase;
import com.velvinex.activities.VGFindVigoActivity;
import com.velvinex.activities.VGFindVue;
import com.velvinex.alertness.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** Finding the headset by its signal, read once a second over a second link. */
public class FindDeviceTest extends AppTestBase {

    @After
    public void releaseHeadset() throws Exception {
        HeadsetHarness.release();
    }

    /** The newest link the service opened to read the signal. */
    static BluetoothGatt signalLink(HeadsetHarness headset) {
        List<BluetoothGatt> links = shadowOf(headset.device).getBluetoothGatts();
        return links.get(links.size() - 1);
    }

    /** The signal reading sent as the service sends it. */
    static void sendSignal(int rssi, double percentage) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("come.vigo.actin.GET_RSSI_VALUE").putExtra("rssi", rssi).putExtra("PERCENTAGE", percentage));
        HeadsetHarness.idle();
    }

    /** A second scan replaces the first reading, found ends it and its link, and the ended screen shows no more. */
    @Test
    public void findVigoShowsTheRawSignalEverySecondUntilFound() throws Exception {
        setTopActivity(VGFindVigoActivity.class);
        HeadsetHarness headset = new HeadsetHarness();
        headset.pair();
        ActivityController<VGFindVigoActivity> controller = Robolectric.buildActivity(VGFindVigoActivity.class).setup();
        Activity find = controller.get();
        find.findViewById(R.id.scan_devices).performClick();
        HeadsetHarness.idle();
        BluetoothGatt first = signalLink(headset);
        shadowOf(first).setRssi(-63);
        waitFor(() -> text(find, R.id.textView1).equals("-63"));
        find.findViewById(R.id.scan_devices).performClick();
        HeadsetHarness.idle();
        assertTrue(shadowOf(first).isClosed());
        shadowOf(signalLink(headset)).setRssi(-71);
        waitFor(() -> text(find, R.id.textView1).equals("-71"));

        find.findViewById(R.id.found_vigo).performClick();
        HeadsetHarness.idle();
        assertTrue(shadowOf(signalLink(headset)).isClosed());
        shadowOf(signalLink(headset)).setRssi(-90);
        Thread.sleep(1500);
        HeadsetHarness.idle();
        assertEquals("-71", text(find, R.id.textView1));
        controller.pause().stop().destroy();
        sendSignal(-50, 91);
        assertEquals("-71", text(find, R.id.textView1));
    }

    /** A service ended while it reads the signal closes that link and answers no later scan. */
    @Test
    public void endedServiceStopsReadingAndScansNoMore() throws Exception {
        setTopActivity(VGFindVigoActivity.class);
        HeadsetHarness headset = new HeadsetHarness();
        headset.pair();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("com.velvinex.action.START_SCAN"));
        HeadsetHarness.idle();
        BluetoothGatt link = signalLink(headset);
        HeadsetHarness.release();
        assertTrue(shadowOf(link).isClosed());
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("com.velvinex.action.START_SCAN"));
        HeadsetHarness.idle();
        assertEquals(link, signalLink(headset));
    }

    @Test
    public void findVueShowsSignalBandsOnTheArcAndFoundMakesTheDeviceVibrate() throws Exception {
        setTopActivity(VGFindVue.class);
        HeadsetHarness headset = new HeadsetHarness();
        headset.pair();
        ActivityController<VGFindVue> controller = Robolectric.buildActivity(VGFindVue.class).setup();
        Activity find = controller.get();
        LocalBroadcastManager.getInstance(find).sendBroadcast(new Intent("com.velvinex.action.START_SCAN"));
        HeadsetHarness.idle();
        BluetoothGatt link = signalLink(headset);
        ArcProgress arc = (ArcProgress) find.findViewById(R.id.arc_progress);
        // The fill shows on the light screen and stands apart from the rest of the arc.
        assertNotEquals(Color.WHITE, arc.getFinishedStrokeColor());
        assertNotEquals(arc.getUnfinishedStrokeColor(), arc.getFinishedStrokeColor());
        // The arc shows (rssi + 160) / 120 x 100 of the service's last five readings; the headset
        // answers five reads at once, then the next of the service's reads a second apart.
        Object[][] bands = {{-50, 91, "Signal Strong", "Hot"}, {-80, 66, "Signal Medium", "Warm"}, {-110, 41, "Signal Weak", "Cold"}};
        for (Object[] band : bands) {
            shadowOf(link).setRssi((int) band[0]);
            for (int i = 0; i < 5; i++) shadowOf(link).getGattCallback().onReadRemoteRssi(link, (int) band[0], BluetoothGatt.GATT_SUCCESS);
            for (int t = 0; t < 100 && !band[1].equals(arc.getProgress()); t++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            assertEquals(band[1], arc.getProgress());
            assertEquals(band[2], text(find, R.id.signal_strength));
            assertEquals(band[3], text(find, R.id.temprature));
        }

        find.findViewById(R.id.found_vue).performClick();
        HeadsetHarness.idle();
        assertEquals(1, headset.command(HeadsetHarness.LED));
        controller.pause().stop().destroy(); // leaving stops the reading
        sendSignal(-50, 91);
        assertEquals("Signal Weak", text(find, R.id.signal_strength));
    }
}
