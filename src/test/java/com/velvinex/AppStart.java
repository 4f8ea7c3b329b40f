/*
 * Walks the app from its launch intent, one screen at a time. Each screen is created, and the
 * intent it started becomes the next screen to build. The walk ends on the last screen reached.
 * The main looper then runs for three seconds of time. The decor view of that screen is then drawn
 * into a bitmap and written out as PNG.
 */
package com.velvinex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): runs the app from its launcher, follows each screen it opens as the device
 * would, and saves the screen it comes to as target/start.png. Not one of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // The walk stops when a screen starts nothing or starts an intent with no component, such
        // as an implicit one that opens a web page.
        while (intent != null && intent.getComponent() != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create();
            activity = controller.get();
            // Read right after create, so a screen that starts its successor in onCreate is
            // followed at once.
            intent = shadowOf(activity).getNextStartedActivity();
            // A screen that finished during onCreate is never started, resumed or made visible.
            if (!activity.isFinishing()) controller.start().resume().visible();
        }
        // Lets work posted with a delay, such as timed moves to another screen, run before the
        // capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View root = activity.getWindow().getDecorView();
        // The decor view has a size here only because the last screen was made visible. If that
        // screen finished instead, the size may be zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + activity.getClass().getSimpleName() + " as target/start.png");
    }
}
