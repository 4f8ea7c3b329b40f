/*
 * Drives a new user's profile page through edit mode: a short password is rejected, the height and
 * weight wheel dialogs, the birthday picker and the gender buttons update their rows, and a valid
 * save writes every field to the current Parse user. The single test must set the list field
 * before calling openWheels or save, since both helpers read it. Rows are read through row(),
 * which idles the main looper first, so each assertion sees the list as redrawn after the last
 * click.
 */
package com.velvinex.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseUser;
import com.velvinex.activities.VGMainActivity;
import com.velvinex.alertness.R;
import com.velvinex.wheelview.views.WheelView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The profile page's edit mode, short passwords, the height, weight and birthday dialogs, and gender. */
@Config(qualifiers = "h1400dp") // all nine rows on screen
public class ProfileLayoutTest extends MainScreenTestBase {

    /**
     * Indexed by adapter position; the tall-screen qualifier keeps all nine rows drawn, so each
     * position maps to a child view.
     */
    private ListView list;

    /**
     * Depth-first walk in child order that collects every WheelView under the view, so the first
     * wheel in the layout lands at index 0.
     */
    private static void wheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) found.add((WheelView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), found);
    }

    /** Drags the wheel by whole rows, positive pulling the items down. */
    private static void drag(WheelView wheel, int rows) {
        // One item's row is taken as a third of the wheel's height, and the gesture starts at the
        // middle; for a 300 px wheel, row is 100 and y is 150, so rows = 2 ends the drag at y 350.
        float row = wheel.getHeight() / 3f, y = wheel.getHeight() / 2f;
        // Down, move and up at 0, 10 and 20 ms, all at x 10, make one short vertical drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y + rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, y + rows * row, 0));
    }

    /**
     * Opens the height or weight dialog from row 7, idles so it shows, then gathers the wheels
     * from the latest alert dialog; any dialog without exactly two wheels fails here.
     */
    private List<WheelView> openWheels(int button) {
        row(list, 7, button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<WheelView> found = new ArrayList<>();
        wheels(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), found);
        assertEquals(2, found.size());
        return found;
    }

    /**
     * Types the password into row 3 and presses save in row 8. A rejected save must show the
     * toast, keep the button on "Save" and leave the name and password fields enabled; an accepted
     * one shows no toast, turns the button to "Edit" and disables both fields.
     */
    private void save(String password, boolean rejected) {
        ((EditText) row(list, 3, R.id.profile_edittext)).setText(password);
        row(list, 8, R.id.profile_save_edit_button).performClick();
        assertEquals(rejected ? "Password too Short" : null, ShadowToast.getTextOfLatestToast());
        assertEquals(rejected ? "Save" : "Edit", ((Button) row(list, 8, R.id.profile_save_edit_button)).getText().toString());
        assertEquals(rejected, row(list, 1, R.id.profile_edittext).isEnabled());
        assertEquals(rejected, row(list, 3, R.id.profile_edittext).isEnabled());
        // Clears the toast so a later accepted save, which expects null, does not see this one.
        ShadowToast.reset();
    }

    @Test
    public void editModeSetsNamePasswordHeightWeightBirthdayAndGender() throws Exception {
        VGMainActivity main = openMain();
        // Reaches the profile page, pager index 2, one page at a time.
        swipeTo(main, 1);
        swipeTo(main, 2);
        list = (ListView) main.findViewById(R.id.Profile_listView);
        // The page opens in view mode, with the name field disabled until the edit button is
        // pressed.
        assertFalse(row(list, 1, R.id.profile_edittext).isEnabled());
        row(list, 8, R.id.profile_save_edit_button).performClick();
        assertEquals("Save", ((Button) row(list, 8, R.id.profile_save_edit_button)).getText().toString());
        assertTrue(row(list, 1, R.id.profile_edittext).isEnabled());
        // Five characters are rejected here and six are accepted at the final save.
        save("abcde", true);

        // Both height wheels start on item 6.
        List<WheelView> height = openWheels(R.id.profile_height);
        assertEquals(6, height.get(0).getCurrentItem());
        assertEquals(6, height.get(1).getCurrentItem());
        // -1 moves the first wheel on to item 7 and +2 pulls the second back to item 4, which the
        // confirmed dialog shows as 7'4''inches.
        drag(height.get(0), -1);
        drag(height.get(1), 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("7'4''inches", ((Button) row(list, 7, R.id.profile_height)).getText().toString());

        List<WheelView> weight = openWheels(R.id.profile_weight);
        // Items 150 and 3 on the two weight wheels read back as 150.3lbs.
        weight.get(0).setCurrentItem(150);
        weight.get(1).setCurrentItem(3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("150.3lbs", ((Button) row(list, 7, R.id.profile_weight)).getText().toString());

        row(list, 4, R.id.profile_textview).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MARCH is zero-based, while the row shows the month one-based, as 03.
        picker.updateDate(1990, Calendar.MARCH, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("1990-03-07", ((TextView) row(list, 4, R.id.profile_textview)).getText().toString());

        // Selection is read from the drawable resource each button's background was created from;
        // female starts checked, and clicking male swaps the two drawables.
        assertEquals(R.drawable.btn_check_on, shadowOf(row(list, 5, R.id.profile_female).getBackground()).getCreatedFromResId());
        row(list, 5, R.id.profile_male).performClick();
        assertEquals(R.drawable.btn_check_on, shadowOf(row(list, 5, R.id.profile_male).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_check_off, shadowOf(row(list, 5, R.id.profile_female).getBackground()).getCreatedFromResId());
        ((EditText) row(list, 1, R.id.profile_edittext)).setText("Alice");

        save("abcdef", false);
        ParseUser user = ParseUser.getCurrentUser();
        assertEquals("Alice", user.getString("name"));
        assertEquals("Male", user.getString("gender"));
        // The stored height and weight drop the "inches" and "lbs" suffixes shown on the buttons.
        assertEquals("7'4''", user.getString("height"));
        assertEquals("150.3", user.getString("weight"));
        // Only the day and month of the birthday are compared, read through a Calendar in the
        // default zone.
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(user.getDate("birthday"));
        assertEquals(7, birthday.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, birthday.get(Calendar.MONTH));
        // Waits until the user has no unsaved changes, that is until the save has gone through.
        waitFor(() -> !user.isDirty());
        swipeTo(main, 0); // leaving the page drops the adapter's static edits, for later tests
    }
}
