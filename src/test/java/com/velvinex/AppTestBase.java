package com.velvinex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import bolts.Task;
import cc.jimtech.ble_sdk.JTBLEManager;

import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.velvinex.broadcastreceiver.Notification;
import com.velvinex.util.VGBLEServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Answers as a device would where Robolectric has no answer of its own (media info, the top
 * activity), and undoes Parse's once-only initialise and the single service manager, BLE manager,
 * local broadcast manager and call-state listener after each test, since Robolectric keeps one
 * class loader across tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void answerAsDevice() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void destroyParse() throws Exception {
        // The command cache the app never uses cannot be torn down under the host: drop it once
        // initialise's background task has made it, so that nothing makes it again.
        Field queue = Parse.class.getDeclaredField("eventuallyQueue");
        queue.setAccessible(true);
        for (int i = 0; i < 100 && queue.get(null) == null; i++) Thread.sleep(20);
        queue.set(null, null);
        // A save of the user still running ends first: its end would make him the next test's user.
        Field userQueue = ParseObject.class.getDeclaredField("taskQueue");
        userQueue.setAccessible(true);
        Object saves = userQueue.get(ParseUser.getCurrentUser());
        Method tail = saves.getClass().getDeclaredMethod("getTaskToAwait");
        tail.setAccessible(true);
        ((Task<?>) tail.invoke(saves)).waitForCompletion(10, TimeUnit.SECONDS);
        Method destroy = Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
        Field serviceManager = VGBLEServiceManager.class.getDeclaredField("mServiceManager");
        serviceManager.setAccessible(true);
        serviceManager.set(null, null);
        Field bleManager = JTBLEManager.class.getDeclaredField("mBLEManager");
        bleManager.setAccessible(true);
        bleManager.set(null, null);
        Field broadcastManager = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcastManager.setAccessible(true);
        broadcastManager.set(null, null);
        Field phoneListener = Notification.class.getDeclaredField("callStateListener");
        phoneListener.setAccessible(true);
        phoneListener.set(null, null);
    }

    /** Makes the activity the one ActivityManager reports on top, as the device's launcher would. */
    protected static void setTopActivity(Class<? extends Activity> activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), activity);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** The text the screen's TextView shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The class of the next screen the activity started. */
    protected static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs the main looper until the condition holds, for work that Parse or a thread hands back. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
