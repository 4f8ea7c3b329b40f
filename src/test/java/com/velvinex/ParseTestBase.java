package com.velvinex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.function.Predicate;

/** For tests against the running Parse server: fresh accounts, and the browser a screen opens. */
public abstract class ParseTestBase extends AppTestBase {

    protected static final String PASSWORD = "secret1";

    /** Signs a fresh address up on the server, as the sign-up screen does, and logs it in. */
    protected static ParseUser logInNewUser() throws ParseException {
        return logInNewUser(null);
    }

    /** As logInNewUser(), with the name the sign-up screen keeps under "name". */
    protected static ParseUser logInNewUser(String name) throws ParseException {
        String email = "ptest" + System.nanoTime() + "@example.com";
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(PASSWORD);
        if (name != null) user.put("name", name);
        user.signUp();
        return ParseUser.getCurrentUser();
    }

    /** The address of a fresh account that is not logged in. */
    protected static String newAccount() throws ParseException {
        String email = logInNewUser().getEmail();
        ParseUser.logOut();
        return email;
    }

    /** Waits for the activity to start one that matches, passing over the others it started. */
    protected static Intent waitForStarted(Activity activity, Predicate<Intent> matches) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && matches.test(next)) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the screen to open a web page and returns its address. */
    protected static String waitForBrowser(Activity activity) throws InterruptedException {
        return waitForStarted(activity, next -> Intent.ACTION_VIEW.equals(next.getAction())).getDataString();
    }
}
