/*
 * Checks each setting screen built on VGBaseSelectActivity, driven by the SCREENS table, once for
 * every way out. It checks that the stored preference row is painted graymid, that a tap moves
 * that color to the tapped row and, on the two music screens, starts the preview sound, and that
 * the exit decides what the preference holds afterwards. The preference is rewritten before every
 * run, so one exit's result cannot leak into the next. The helpers read rows by child index, which
 * matches adapter position because the tall-screen qualifier lays out every row and the list is
 * never scrolled.
 */
package com.velvinex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvinex.AppTestBase;
import com.velvinex.alertness.R;
import com.velvinex.util.SettingInformation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The seven choice screens: the stored value highlighted, a tap selecting (and previewing) one, and how each way out stores it. */
@Config(qualifiers = "h1400dp") // all ten rows on screen
public class ChoiceScreensTest extends AppTestBase {

    /**
     * Exit codes, looped in this order; the number also appears in each failure message, e.g.
     * "VGCustomWeight exit 1" is the arrow case.
     */
    private static final int SAVE = 0, ARROW = 1, BACK = 2;

    /** Screen, preference, stored value, row tapped, the preview it plays (0: none), whether the arrow stores. */
    private static final Object[][] SCREENS = {
            {VGSettingABitTiredActivity.class, SettingInformation.ABITTIREDMUSIC, "Sleeping", 2, R.raw.clock_alarm, false},
            {VGSettingAlmostAsleepActivity.class, SettingInformation.ALMOSTASLEEPMUSIC, "Clock Alarm", 3, R.raw.call_alert, false},
            {VGSettingDayActivity.class, SettingInformation.DAYLEDALERT, "Red", 0, 0, true},
            {VGSettingNightActivity.class, SettingInformation.NIGHTLEDALERT, "Red", 0, 0, true},
            {VGSettingSensitivityActivity.class, SettingInformation.SENSITIVITY, "Medium", 0, 0, true},
            {VGRemindWorkingOut.class, SettingInformation.REMINDTIME, "2 hours", 8, 0, true},
            {VGCustomWeight.class, SettingInformation.CustomWeight, "130lbs ~140lbs", 9, 0, true}};

    /**
     * The row is a child index, not an adapter position, so it must be a laid-out row; getChildAt
     * gives null otherwise and the cast chain then fails.
     */
    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.select_item_title)).getText().toString();
    }

    /**
     * Yields 0 for a row whose background is not a plain ColorDrawable, so such a row can match a
     * gray only if that gray is 0 itself.
     */
    private static int background(ListView list, int row) {
        View item = list.getChildAt(row);
        return item.getBackground() instanceof ColorDrawable ? ((ColorDrawable) item.getBackground()).getColor() : 0;
    }

    @Test
    public void storedValueHighlightedTapSelectsAndSaveOrArrowStoreButBackDoesNot() {
        // The preferences file the screens write to, and the one the final assertion reads back.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SettingInformation.VIGOSETTING, Context.MODE_PRIVATE);
        // graymid marks the selected row and graylow every other row.
        int mid = RuntimeEnvironment.getApplication().getResources().getColor(R.color.graymid);
        int low = RuntimeEnvironment.getApplication().getResources().getColor(R.color.graylow);
        for (Object[] screen : SCREENS) {
            String key = (String) screen[1], stored = (String) screen[2];
            int tap = (int) screen[3], sound = (int) screen[4];
            for (int exit : new int[] {SAVE, ARROW, BACK}) {
                String what = ((Class<?>) screen[0]).getSimpleName() + " exit " + exit;
                // commit writes synchronously, so the activity built next reads the stored value;
                // it also undoes whatever the previous exit stored.
                prefs.edit().putString(key, stored).commit();
                @SuppressWarnings("unchecked")
                VGBaseSelectActivity choice = Robolectric.buildActivity((Class<? extends VGBaseSelectActivity>) screen[0]).setup().get();
                ListView list = (ListView) choice.findViewById(R.id.select_acitvity_list);
                // Stays -1 if no row is graymid, and title(list, -1) then fails; if several rows
                // match, the last one wins.
                int highlighted = -1;
                for (int row = 0; row < list.getAdapter().getCount(); row++) {
                    if (background(list, row) == mid) highlighted = row;
                }
                assertEquals(what, stored, title(list, highlighted));

                // The row index is passed as both position and id.
                list.performItemClick(list.getChildAt(tap), tap, tap);
                for (int row = 0; row < list.getAdapter().getCount(); row++) {
                    // After the tap, exactly the tapped row is graymid and every other row
                    // graylow.
                    assertEquals(what, row == tap ? mid : low, background(list, row));
                }
                // A sound of 0 marks a screen with no preview, so the media player is not checked
                // there.
                if (sound != 0) {
                    assertEquals(what, sound, shadowOf(choice.mediaPlayer).getSourceResId());
                    assertEquals(what, ShadowMediaPlayer.State.STARTED, shadowOf(choice.mediaPlayer).getState());
                }
                // The tapped title is read before the exit, while the activity's views are still
                // live.
                String chosen = title(list, tap);

                if (exit == SAVE) choice.findViewById(R.id.activity_list_save_button).performClick();
                else if (exit == ARROW) choice.getActionBar().getCustomView().findViewById(R.id.activity_list_back_arrow_button).performClick();
                else choice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                // Every exit, back key included, finishes the screen.
                assertTrue(what, choice.isFinishing());
                // Back never stores, and the arrow stores only where screen[5] is true; e.g.
                // VGSettingABitTiredActivity left by the arrow must still hold "Sleeping", while
                // VGCustomWeight left by the arrow must hold row 9's title.
                boolean stores = exit == SAVE || (exit == ARROW && (boolean) screen[5]);
                assertEquals(what, stores ? chosen : stored, prefs.getString(key, null));
            }
        }
    }

    /**
     * On a phone too short for the reminder list, scrolling reuses row views and the highlight
     * stays on the stored row, and a tap still selects (only visible rows are views).
     */
    @Test
    @Config(qualifiers = "h470dp")
    public void reminderListLongerThanTheScreenStillSelects() {
        // With the short qualifier, only part of the reminder list is laid out at a time.
        VGRemindWorkingOut choice = Robolectric.buildActivity(VGRemindWorkingOut.class).setup().get();
        ListView list = (ListView) choice.findViewById(R.id.select_acitvity_list);
        // Confirms the premise that some rows are off screen.
        assertTrue(list.getChildCount() < list.getAdapter().getCount());
        int mid = choice.getResources().getColor(R.color.graymid), low = choice.getResources().getColor(R.color.graylow);
        assertEquals(mid, background(list, 0)); // nothing stored: row 0
        list.scrollListBy(list.getChildAt(0).getHeight() * 2); // the rows that leave show those that come
        // Idling the main looper lets the list lay out after the scroll and rebind the row views
        // it reuses.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getFirstVisiblePosition() > 0);
        // The views now bound to other positions must not carry the row-0 highlight.
        for (int row = 0; row < list.getChildCount(); row++) assertEquals(low, background(list, row));
        // Scrolling back by the same amount brings position 0 to child 0 again.
        list.scrollListBy(-list.getChildAt(0).getHeight() * 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The highlight is restored when row 0's view is bound again.
        assertEquals(mid, background(list, 0));
        // Row 1 is tapped after the scrolling; the save below stores its title, "1 hour".
        list.performItemClick(list.getChildAt(1), 1, 1);
        choice.findViewById(R.id.activity_list_save_button).performClick();
        assertEquals("1 hour", new SettingInformation(choice).getRemindTime());
    }
}
