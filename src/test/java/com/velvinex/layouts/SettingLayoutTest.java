/*
 * Tests the settings page's list in its two shapes: 24 rows while all alerts are on and 14 while
 * they are off. Each test stores a setting through SettingInformation before opening the page,
 * flips switches and reads the stored values back through the same object, then clicks every row
 * to check which screen it starts. The row helper idles the main looper before each read so the
 * list reflects the last click. Both tests end by flipping the all-alerts switch and checking that
 * the list changes to the other size.
 */
package com.velvinex.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velvinex.activities.NewMainActivity;
import com.velvinex.activities.VGBLESettingActivity;
import com.velvinex.activities.VGCustomWeight;
import com.velvinex.activities.VGFindVigoActivity;
import com.velvinex.activities.VGMainActivity;
import com.velvinex.activities.VGRemindWorkingOut;
import com.velvinex.activities.VGSettingABitTiredActivity;
import com.velvinex.activities.VGSettingAlmostAsleepActivity;
import com.velvinex.activities.VGSettingDayActivity;
import com.velvinex.activities.VGSettingNightActivity;
import com.velvinex.activities.VGSettingSensitivityActivity;
import com.velvinex.alertness.R;
import com.velvinex.util.SettingInformation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The settings page's two lists, their switches and the screens their rows open. */
@Config(qualifiers = "h2400dp") // all 24 rows on screen
public class SettingLayoutTest extends MainScreenTestBase {

    private VGMainActivity main;
    private ListView list;
    /**
     * Built on the application context; each assertion after a toggle reads the stored value
     * through it.
     */
    private final SettingInformation stored = new SettingInformation(RuntimeEnvironment.getApplication());

    private void open() throws Exception {
        main = openMain(R.id.id_tab_settings);
        list = (ListView) main.findViewById(R.id.setting_listView);
    }

    /**
     * Overload of the base row helper that returns the whole row view at an adapter position.
     */
    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A general row's label, and a divider drawn with its height though inflated without a parent. */
    private void assertLabelAndDivider(int general, String label, int divider) {
        assertEquals(label, ((TextView) row(general).findViewById(R.id.settings_item_general_label)).getText().toString());
        // A divider that is drawn has a height above zero.
        assertTrue(row(divider).getHeight() > 0);
    }

    /**
     * expected is the state after the click, so the switch must first read the opposite;
     * toggle(11, …, false) expects row 11 on and turns it off.
     */
    private void toggle(int position, int switchId, boolean expected) {
        CompoundButton toggle = (CompoundButton) row(position).findViewById(switchId);
        assertEquals(!expected, toggle.isChecked());
        toggle.performClick();
    }

    /** Each row opens its screen and the others none; those skipped are checked below or in PairingTest (version, re-pair) or are Parse's (support, logout). */
    private void assertRowsOpen(Object[][] screens, Integer... skipped) {
        // Drops earlier activity starts so each click is judged only by its own start.
        shadowOf(main).clearNextStartedActivities();
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (Arrays.asList(skipped).contains(position)) continue;
            // Clicks each row not skipped, passing its view and position.
            list.performItemClick(row(position), position, position);
            Class<?> screen = null;
            // Looks up the screen expected for this position; no entry means the row must start
            // nothing.
            for (Object[] s : screens) if ((int) s[0] == position) screen = (Class<?>) s[1];
            Intent next = shadowOf(main).getNextStartedActivity();
            // "row n" names the row that failed.
            assertEquals("row " + position, screen == null ? null : screen.getName(), next == null ? null : next.getComponent().getClassName());
        }
    }

    /** "System update" asks the device for its version, which comes back as a dialog; "re-pair" opens pairing as request 11. */
    private void assertVersionAndRepair(int version, int repair) {
        Application app = RuntimeEnvironment.getApplication();
        // Clicking the version row broadcasts a version-detect command, which the last broadcast
        // must carry.
        list.performItemClick(row(version), version, version);
        assertEquals("com.velvinex.action.ACTION_SEND_VERSION_DETECT_COMMAND", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        // Plays the device's reply, and idling lets the page show it in a dialog.
        app.sendBroadcast(new Intent("com.velvinex.action.ACTION_VERSION_RESULT").putExtra("versionResult", "V2.1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\nV2.1\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        list.performItemClick(row(repair), repair, repair);
        // Re-pair starts the pairing screen for a result, with request code 11.
        ShadowActivity.IntentForResult pairing = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VGBLESettingActivity.class.getName(), pairing.intent.getComponent().getClassName());
        assertEquals(11, pairing.requestCode);
    }

    @Test
    public void allAlertsOnListPersistsItsSwitchesAndOpensItsScreens() throws Exception {
        // Stored before the page opens so row 4 shows the chosen sound.
        stored.setABitTiredMusic("Clock Alarm");
        open();
        assertEquals(24, list.getAdapter().getCount());
        assertEquals("Clock Alarm", ((TextView) row(4).findViewById(R.id.settings_item_choose_value)).getText().toString());
        // With no sensitivity stored by this test, row 13 shows "High".
        assertEquals("High", ((TextView) row(13).findViewById(R.id.settings_item_choose_with_head_value)).getText().toString());
        assertLabelAndDivider(23, "Logout", 2);

        // Row 0's and row 20's switches both start on, as do the audio, LED and vibration switches
        // in rows 3, 7 and 11.
        toggle(0, R.id.settings_all_alert_switch, false);
        assertFalse(stored.isVibrateOnHeadDown());
        toggle(20, R.id.settings_all_alert_switch, false);
        assertFalse(stored.isVibrateOnPhoneCall());
        toggle(3, R.id.settings_one_alert_switch, false);
        assertFalse(stored.enableAudioAlert());
        toggle(7, R.id.settings_one_alert_switch, false);
        assertFalse(stored.enableLEDAlert());
        toggle(11, R.id.settings_one_alert_switch, false);
        assertFalse(stored.enableVibrationAlert());
        // Turning vibration back on checks that the stored value follows the switch both ways.
        toggle(11, R.id.settings_one_alert_switch, true);
        assertTrue(stored.enableVibrationAlert());
        // After the settings tab is clicked again, rows 3 and 0 must still read off.
        main.findViewById(R.id.id_tab_settings).performClick();
        assertFalse(((CompoundButton) row(3).findViewById(R.id.settings_one_alert_switch)).isChecked());
        assertFalse(((CompoundButton) row(0).findViewById(R.id.settings_all_alert_switch)).isChecked());

        // Rows 15 and 16 (version and re-pair) and 22 and 23 (support and logout) are skipped
        // here.
        assertRowsOpen(new Object[][] {{4, VGSettingABitTiredActivity.class}, {5, VGSettingAlmostAsleepActivity.class},
                {8, VGSettingDayActivity.class}, {9, VGSettingNightActivity.class}, {13, VGSettingSensitivityActivity.class},
                {17, VGFindVigoActivity.class}, {18, VGRemindWorkingOut.class}, {19, VGCustomWeight.class}, {21, NewMainActivity.class}}, 15, 16, 22, 23);

        // Turning off all alerts in row 1 drops the list from 24 rows to 14.
        toggle(1, R.id.settings_all_alert_switch, false);
        assertFalse(stored.enableAllAlert());
        assertEquals(14, list.getAdapter().getCount());
    }

    @Test
    public void allAlertsOffListPersistsItsSwitchesAndOpensItsScreens() throws Exception {
        // Stored off before opening, so the page starts with the 14-row list.
        stored.enableAllAlert(false);
        open();
        assertEquals(14, list.getAdapter().getCount());
        assertLabelAndDivider(5, "System update", 2);
        toggle(0, R.id.settings_all_alert_switch, false);
        assertFalse(stored.isVibrateOnHeadDown());
        toggle(11, R.id.settings_all_alert_switch, false);
        assertFalse(stored.isVibrateOnPhoneCall());

        // Rows 5 to 8 are skipped here; 5 and 6 are checked just below as version and re-pair.
        assertRowsOpen(new Object[][] {{3, VGSettingSensitivityActivity.class}, {9, VGFindVigoActivity.class},
                {10, VGRemindWorkingOut.class}, {12, NewMainActivity.class}, {13, VGCustomWeight.class}}, 5, 6, 7, 8);
        assertVersionAndRepair(5, 6);

        // Turning all alerts back on restores the 24-row list.
        toggle(1, R.id.settings_all_alert_switch, true);
        assertTrue(stored.enableAllAlert());
        assertEquals(24, list.getAdapter().getCount());
    }
}
