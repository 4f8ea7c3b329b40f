/*
 * Exercises the profile and settings pages against the Parse server. The first test enters edit
 * mode, fills name, occupation and password, picks an avatar through a gallery result and then a
 * crop result, saves, and reads the user back from the server. The second opens the support link
 * and logs out from the settings list, then signs a second user in on a new main screen and checks
 * that the profile shows that user's name.
 */
package com.velvinex.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseUser;
import com.velvinex.activities.VGMainActivity;
import com.velvinex.activities.VGWelcomeActivity;
import com.velvinex.alertness.R;
import com.velvinex.util.ParseProfileImageRequest;
import com.velvinex.util.SettingInformation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The profile page's save and avatar upload, and the settings page's support and logout. */
public class ProfileSettingsTest extends MainScreenTestBase {

    // A screen tall enough to show all nine rows of the profile list.
    @Test
    @Config(qualifiers = "h2000dp")
    public void profileSaveSendsTheFieldsAndUploadsTheAvatar() throws Exception {
        // Signs up a new user and opens the main screen on the profile tab.
        VGMainActivity main = openMain(R.id.id_tab_profile);
        ParseUser user = ParseUser.getCurrentUser();
        ListView list = main.findViewById(R.id.Profile_listView);

        // The first press enters edit mode so the fields accept text; the press at the end saves.
        row(list, 8, R.id.profile_save_edit_button).performClick();
        ((TextView) row(list, 1, R.id.profile_edittext)).setText("Ann Smith");
        ((TextView) row(list, 6, R.id.profile_edittext)).setText("Pilot");
        ((TextView) row(list, 3, R.id.profile_edittext)).setText("secret2"); // a new password, saved with the avatar

        // Row 0's avatar button opens a choice dialog whose item 1 starts a gallery pick.
        row(list, 0, R.id.profile_avatar_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = waitForStarted(main, next -> Intent.ACTION_PICK.equals(next.getAction()));
        // A picked image URI in the result makes the page ask for a crop next.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = waitForStarted(main, next -> "com.android.camera.action.CROP".equals(next.getAction()));
        // The crop result hands back a 20 × 20 bitmap in the "data" extra, the image that gets
        // uploaded.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));

        row(list, 8, R.id.profile_save_edit_button).performClick();
        // Reads the locally stored settings; an avatar URL appearing there marks the upload as
        // finished.
        SettingInformation local = new SettingInformation(main);
        waitFor(() -> local.getAvatarURL() != null);
        // Fetches a fresh copy from the server, so the checks cover what was actually stored there
        // rather than the local user.
        ParseUser saved = ParseUser.getQuery().get(user.getObjectId());
        assertEquals("Ann Smith", saved.getString("name"));
        assertEquals("Pilot", saved.getString("occupation"));
        assertEquals(local.getAvatarURL(), saved.getString("avatar"));
        // The saved avatar URL must load back as a bitmap.
        assertNotNull(ParseProfileImageRequest.getNetWorkBitmap(saved.getString("avatar")));
        // Leaving the page drops the edits the adapter keeps in statics, for the tests after this one.
        main.findViewById(R.id.id_tab_today).performClick();
    }

    @Test
    public void settingsSupportOpensTheSupportUrlAndLogoutOpensWelcomeForTheNextUser() throws Exception {
        logInNewUser("tester");
        // Keeps the controller so the finished screen can be driven through pause, stop and
        // destroy later.
        ActivityController<VGMainActivity> controller = Robolectric.buildActivity(VGMainActivity.class).setup();
        VGMainActivity main = controller.get();
        swipeTo(main, 3); // the profile page beside it is drawn too
        ListView list = main.findViewById(R.id.setting_listView);

        // With all alerts on, the list has 24 rows, and the last two, 22 and 23, are support and
        // logout; no row view is passed.
        list.performItemClick(null, 22, 22);
        // The support link points at the local Parse server.
        assertEquals("http://127.0.0.1:1337/vigo/support", waitForBrowser(main));

        // Logout finishes the main screen, starts the welcome screen and clears the current user's
        // email.
        list.performItemClick(null, 23, 23);
        assertTrue(main.isFinishing());
        waitForStarted(main, next -> next.getComponent() != null && VGWelcomeActivity.class.getName().equals(next.getComponent().getClassName()));
        waitFor(() -> ParseUser.getCurrentUser().getEmail() == null);
        controller.pause().stop().destroy(); // as Android ends the finished screen

        // A second user on a new main screen must see their own name in row 1, not the first
        // user's.
        logInNewUser("bob");
        main = Robolectric.buildActivity(VGMainActivity.class).setup().get();
        swipeTo(main, 2);
        assertEquals("bob", ((TextView) row(main.findViewById(R.id.Profile_listView), 1, R.id.profile_edittext)).getText().toString());
    }
}
