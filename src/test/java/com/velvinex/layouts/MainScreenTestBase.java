package com.velvinex.layouts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.velvinex.AppTestBase;
import com.velvinex.activities.VGMainActivity;
import com.velvinex.alertness.R;

import org.robolectric.Robolectric;

/** Signs a user up on the Parse server and opens the main screen on the page the test needs. */
public abstract class MainScreenTestBase extends AppTestBase {

    /** A new user with a unique e-mail, the name under "name", now the current user. */
    public static ParseUser signUp(String name) throws ParseException {
        String mail = "stest" + System.nanoTime() + "@example.com";
        ParseUser user = new ParseUser();
        user.setUsername(mail);
        user.setEmail(mail);
        user.setPassword("secret12");
        user.put("name", name);
        user.signUp();
        return user;
    }

    public static VGMainActivity openMain() throws ParseException {
        signUp("tester");
        return Robolectric.buildActivity(VGMainActivity.class).setup().get();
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
}
