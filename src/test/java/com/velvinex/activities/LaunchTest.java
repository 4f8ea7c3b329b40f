/*
 * Starts the app the way the launcher would, through the manifest's application class and its
 * launch intent. The first test checks that starting the application creates a Parse user and
 * starts VGBLEService, and that the launcher activity forwards to VGWelcomeActivity and finishes.
 * It then checks that the welcome views start hidden and are fully opaque after three seconds of
 * clock. The second test follows the welcome screen's two buttons.
 */
package com.velvinex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.parse.ParseUser;
import com.velvinex.AppTestBase;
import com.velvinex.alertness.R;
import com.velvinex.parse.VGApplication;
import com.velvinex.service.VGBLEService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start, through the manifest's application and launcher. */
public class LaunchTest extends AppTestBase {

    /**
     * Resolves the launcher class from the package's launch intent rather than naming it, so the
     * test follows the manifest; only create() is run on it.
     */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).create().get();
    }

    @Test
    public void launchStartsParseAndServiceAndFadesInWelcome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof VGApplication);
        // A current Parse user already exists after application start, before any activity runs.
        assertNotNull(ParseUser.getCurrentUser());
        assertEquals(VGBLEService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Activity main = launch();
        assertTrue(main instanceof VGMainActivity);
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VGWelcomeActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<VGWelcomeActivity> controller = Robolectric.buildActivity(VGWelcomeActivity.class, next).create();
        Activity welcome = controller.get();
        // Before start, the login button has alpha 0, the starting point of the fade.
        assertEquals(0f, welcome.findViewById(R.id.welcome_login).getAlpha(), 0f);
        controller.start().resume().visible();
        // Advancing the paused clock by 3 s lets the fade animations reach their end values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int id : new int[] {R.id.logo_left, R.id.logo_top, R.id.logo_right, R.id.welcome_vigo, R.id.welcomebottom_layout, R.id.welcome_newuser, R.id.welcome_login}) {
            assertEquals(1f, welcome.findViewById(id).getAlpha(), 0f);
        }
    }

    @Test
    public void welcomeButtonsOpenNewUserAndLogin() {
        VGWelcomeActivity welcome = Robolectric.buildActivity(VGWelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.welcome_newuser).performClick();
        assertEquals(VGNewUserActivity.class.getName(), next(welcome));
        // The new-user path keeps the welcome screen, while the login path below finishes it.
        assertTrue(!welcome.isFinishing());

        welcome.findViewById(R.id.welcome_login).performClick();
        assertEquals(VGLoginActivity.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());
    }
}
