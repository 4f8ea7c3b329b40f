package com.velvinex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.parse.ParseException;
import com.parse.ParseUser;

/** For tests against the running Parse server: fresh accounts, and the browser a screen opens. */
public abstract class ParseTestBase extends AppTestBase {

    protected static final String PASSWORD = "secret1";

    /** Signs a fresh address up on the server, as the sign-up screen does, and logs it in. */
    protected static ParseUser logInNewUser() throws ParseException {
        String email = "ptest" + System.nanoTime() + "@example.com";
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(PASSWORD);
        user.signUp();
        return ParseUser.getCurrentUser();
    }

    /** The address of a fresh account that is not logged in. */
    protected static String newAccount() throws ParseException {
        String email = logInNewUser().getEmail();
        ParseUser.logOut();
        return email;
    }

    /** Waits for the screen to open a web page and returns its address. */
    protected static String waitForBrowser(Activity activity) throws InterruptedException {
        String[] url = new String[1];
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) url[0] = next.getDataString();
            return url[0] != null;
        });
        return url[0];
    }
}
