package com.velvinex.layouts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import com.parse.ParseException;
import com.velvinex.ParseTestBase;
import com.velvinex.activities.VGMainActivity;
import com.velvinex.alertness.R;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Signs a user up on the Parse server and opens the main screen on the page the test needs. */
public abstract class MainScreenTestBase extends ParseTestBase {

    public static VGMainActivity openMain() throws ParseException {
        logInNewUser("tester");
        return Robolectric.buildActivity(VGMainActivity.class).setup().get();
    }

    /** The main screen of a new user, on the tab. */
    public static VGMainActivity openMain(int tab) throws ParseException {
        VGMainActivity main = openMain();
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** Swipes the main screen's pager to the page. */
    public static void swipeTo(VGMainActivity main, int page) {
        ((ViewPager) main.findViewById(R.id.id_viewpager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page (VG*Layout) holding the view. */
    public static <T> T pageOf(View view, Class<T> page) {
        ViewParent parent = view.getParent();
        while (!page.isInstance(parent)) parent = parent.getParent();
        return page.cast(parent);
    }

    /** The view with this id in the list's row at this position, as the list shows it now. */
    public static View row(ListView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
    }
}
