/*
 * Drives the pairing screen, the main screen and the device service against the headset that
 * HeadsetHarness simulates, checking what the screens show and which command bytes the app writes
 * to the button, data and version characteristics. pairHeadset is the shared path: it opens the
 * pairing screen, lets the scan start, advertises, accepts the connect, and has the headset answer
 * the button request. openMainConnected instead signs a user in, pairs, and opens the main screen.
 * Each test makes its own harness, and release after each test destroys the services it created
 * and resets the connected flag and the data holder.
 */
package com.velvinex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvinex.ParseTestBase;
import com.velvinex.activities.VGBLESettingActivity;
import com.velvinex.activities.VGMainActivity;
import com.velvinex.activities.VGTutorialActivity;
import com.velvinex.alertness.R;
import com.velvinex.views.PressButtonView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Finding, pairing and asking the headset: the version dialog, re-pair, and Bluetooth going on and off. */
public class PairingTest extends ParseTestBase {

    @After
    public void releaseHeadset() throws Exception {
        // JUnit runs this even when a test fails, so a failed test still ends its services and
        // their Bluetooth watch threads before the next test makes new ones.
        HeadsetHarness.release();
    }

    /**
     * Callers compare this text with getString of a resource, so the checks follow the resource
     * text rather than a literal.
     */
    static String tip(Activity activity) {
        return ((TextView) activity.findViewById(R.id.blesetting_pressbotton_text)).getText().toString();
    }

    /**
     * Reads PressButtonView's private flag by reflection through HeadsetHarness.field, which makes
     * it accessible; renaming that field makes this throw NoSuchFieldException.
     */
    static boolean handShown(Activity activity) throws Exception {
        return HeadsetHarness.field(PressButtonView.class, "showHandImage").getBoolean(activity.findViewById(R.id.ble_setting_view));
    }

    /** The pairing screen; the service scans, finds the headset and asks for its button. */
    static ActivityController<VGBLESettingActivity> pairHeadset(HeadsetHarness headset) throws Exception {
        setTopActivity(VGBLESettingActivity.class);
        ActivityController<VGBLESettingActivity> controller = Robolectric.buildActivity(VGBLESettingActivity.class).setup();
        VGBLESettingActivity pairing = controller.get();
        assertEquals(pairing.getString(R.string.search_for_your_vigo), tip(pairing));
        assertFalse(handShown(pairing));

        // The scan has not started until queued main-looper work up to 1.5 s ahead has run;
        // idleFor advances the looper clock instead of sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(headset.scanning());
        headset.advertise();
        // Once the service sees the device named "Vigo 01", its scan stops before it connects.
        assertFalse(headset.scanning());
        headset.acceptConnection();
        // Right after the link comes up, the app writes 1 to the button characteristic.
        assertEquals(1, headset.command(HeadsetHarness.BUTTON));

        // The headset answers the request with bytes 1, 0, which moves the screen from the search
        // text to the press-button text and the hand image.
        headset.notify(HeadsetHarness.BUTTON, (byte) 1, (byte) 0);
        assertEquals(pairing.getString(R.string.press_buttonble), tip(pairing));
        assertTrue(handShown(pairing));
        return controller;
    }

    @Test
    public void pairingFindsVigoAsksForItsButtonAndThePressMovesOn() throws Exception {
        HeadsetHarness headset = new HeadsetHarness();
        ActivityController<VGBLESettingActivity> controller = pairHeadset(headset);
        VGBLESettingActivity pairing = controller.get();
        // Bytes 1, 1 are the press itself: the app writes 2 back, and a user who has not signed up
        // goes on to the tutorial.
        headset.notify(HeadsetHarness.BUTTON, (byte) 1, (byte) 1);
        assertEquals(2, headset.command(HeadsetHarness.BUTTON));
        assertEquals(VGTutorialActivity.class.getName(), next(pairing));

        // Signed up meanwhile: back on the pairing screen the request goes out again.
        controller.pause();
        logInNewUser();
        controller.resume();
        // On resume the screen asks again, and the button characteristic holds 1 once 1.5 s of
        // looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, headset.command(HeadsetHarness.BUTTON));
        headset.notify(HeadsetHarness.BUTTON, (byte) 1, (byte) 1);
        // The same press, now by a signed-up user, leads to the main screen instead of the
        // tutorial.
        assertEquals(VGMainActivity.class.getName(), next(pairing));
    }

    @Test
    public void droppedLinkShowsTheSearchAgainAndTheServiceReconnects() throws Exception {
        HeadsetHarness headset = new HeadsetHarness();
        VGBLESettingActivity pairing = pairHeadset(headset).get();
        headset.dropLink();
        assertEquals(pairing.getString(R.string.search_for_your_vigo), tip(pairing));
        assertFalse(handShown(pairing));
        waitFor(headset::scanning); // on the service's next "Bluetooth on" check, once a second
        // Clearing the stale 1 first means the later check proves a new write after the reconnect.
        headset.clear(HeadsetHarness.BUTTON);
        headset.advertise();
        headset.acceptConnection();
        assertEquals(1, headset.command(HeadsetHarness.BUTTON));
    }

    @Test
    public void scanPassesOverOtherDevices() {
        HeadsetHarness headset = new HeadsetHarness();
        // Any other name is passed over: advertise still reaches the scan, but the scan keeps
        // running and no GATT link is opened.
        shadowOf(headset.device).setName("Band 2");
        headset.startScan();
        headset.advertise();
        assertTrue(headset.scanning());
        assertTrue(shadowOf(headset.device).getBluetoothGatts().isEmpty());
    }

    /** The main screen of a signed-up user, with the headset connected. */
    static VGMainActivity openMainConnected(HeadsetHarness headset) throws Exception {
        logInNewUser();
        setTopActivity(VGMainActivity.class);
        headset.pair();
        VGMainActivity main = Robolectric.buildActivity(VGMainActivity.class).setup().get();
        // Two seconds of looper time let the main screen's queued startup work run before a test
        // clicks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    /**
     * Rows are picked by position, so rows 15 and 16 tie these tests to the order of the settings
     * list.
     */
    static void clickSettingsRow(VGMainActivity main, int row) {
        main.findViewById(R.id.id_tab_settings).performClick();
        HeadsetHarness.idle();
        ((ListView) main.findViewById(R.id.setting_listView)).performItemClick(null, row, row);
        HeadsetHarness.idle();
    }

    @Test
    public void systemUpdateRowShowsTheFirmwareVersionTheDeviceSends() throws Exception {
        HeadsetHarness headset = new HeadsetHarness();
        VGMainActivity main = openMainConnected(headset);
        // The update row writes 2 to the data characteristic, and a second later it writes 1 to
        // the version characteristic.
        clickSettingsRow(main, 15);
        assertEquals(2, headset.command(HeadsetHarness.DATA));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, headset.command(HeadsetHarness.VERSION));

        // The headset answers with bytes 3, 1, which the dialog shows as firmware version 3 and
        // hardware version 1; the app then writes 2 to version and puts data back to 1.
        headset.notify(HeadsetHarness.VERSION, (byte) 3, (byte) 1);
        assertEquals("\nfirmware version:3\nhardware version:1\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, headset.command(HeadsetHarness.VERSION));
        assertEquals(1, headset.command(HeadsetHarness.DATA));
    }

    @Test
    public void repairRowOpensPairingWhereTheServiceAsksForTheButtonAgain() throws Exception {
        HeadsetHarness headset = new HeadsetHarness();
        VGMainActivity main = openMainConnected(headset);
        assertEquals(1, headset.command(HeadsetHarness.DATA));
        clickSettingsRow(main, 16);
        // The re-pair row also writes 2 to data, then starts the pairing screen for a result with
        // request code 11.
        assertEquals(2, headset.command(HeadsetHarness.DATA));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VGBLESettingActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(11, request.requestCode);

        setTopActivity(VGBLESettingActivity.class);
        // The pairing screen is built from the requested intent, so it gets the extras the main
        // screen sent.
        Activity pairing = Robolectric.buildActivity(VGBLESettingActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, headset.command(HeadsetHarness.BUTTON));
        headset.notify(HeadsetHarness.BUTTON, (byte) 1, (byte) 1);
        // The user already signed in through openMainConnected, so the press goes straight to the
        // main screen.
        assertEquals(VGMainActivity.class.getName(), next(pairing));
    }

    /** The pairing screen's view, built in code without its images, still draws. */
    @Test
    public void pressButtonViewWithoutItsImagesDraws() {
        PressButtonView view = new PressButtonView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 300);
        view.showHandImage();
        // No assertion follows: the test passes as long as measuring, laying out and drawing
        // without the layout's images throws nothing.
        view.draw(new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)));
    }

    /** The service's Bluetooth watch scans while Bluetooth is on, stops when it goes and ends with the service. */
    @Test
    public void serviceScansWhileBluetoothIsOnAndStopsWhenItGoes() throws Exception {
        HeadsetHarness headset = new HeadsetHarness();
        shadowOf(headset.adapter).setEnabled(false);
        HeadsetHarness.idle();
        assertFalse(headset.scanning());
        try {
            shadowOf(headset.adapter).setEnabled(true);
            waitFor(headset::scanning);
            shadowOf(headset.adapter).setEnabled(false);
            waitFor(() -> !headset.scanning());
        } finally {
            shadowOf(headset.adapter).setEnabled(true);
        }
        // The thread field is declared on VGBaseService, and getDeclaredField does not see
        // inherited fields, so the lookup must name that class; the thread is read before release
        // ends the service.
        Thread watch = (Thread) HeadsetHarness.field(VGBaseService.class, "mBluetoothEnableDetectThread").get(headset.service);
        HeadsetHarness.release();
        // The join is bounded, so a watch that never stops fails the assertion instead of hanging
        // the run.
        watch.join(3000);
        assertFalse(watch.isAlive());
    }
}
