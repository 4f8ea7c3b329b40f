/*
 * Drives the login, forgot-password, sign-up, new-user and search screens against the Parse server
 * of ParseTestBase. Each test builds its screen with setup(), so the screen is created, started
 * and resumed. It then fills fields by id and clicks buttons. Outcomes are read from toasts, from
 * the intents the screen started, from the server, and from the mail files that the server writes.
 */
package com.velvinex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.parse.ParseUser;
import com.velvinex.ParseTestBase;
import com.velvinex.alertness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The screens that log in, sign up and open the config's pages. */
public class AccountTest extends ParseTestBase {

    /**
     * The addresses the server's config is expected to hand out; the buy test also compares them
     * with the values stored on the device.
     */
    private static final String BUY = "http://127.0.0.1:1337/vigo/buy";
    private static final String FAQ = "http://127.0.0.1:1337/vigo/faq";
    private static final String SUPPORT = "http://127.0.0.1:1337/vigo/support";

    /**
     * Sets the text directly, as if typed, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Polls only the latest toast, so each expected message must be the most recent toast before
     * the next step.
     */
    private static void waitForToast(Activity activity, int id) throws InterruptedException {
        String text = activity.getString(id);
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logInChecksItsFieldsAndOpensMainOrForgot() throws Exception {
        String email = newAccount();
        VGLoginActivity login = Robolectric.buildActivity(VGLoginActivity.class).setup().get();

        // Checked first because next() takes the started intent off the queue, and the later
        // checks must not see it.
        click(login, R.id.login_forgetpasswd_button);
        assertEquals(VGForgotActivity.class.getName(), next(login));

        // The cases go from empty email, to email without password, to an address with no at sign,
        // to a wrong password. Each case must be rejected before the correct password is typed.
        click(login, R.id.login_login_button);
        waitForToast(login, R.string.com_parse_ui_no_email_toast);
        type(login, R.id.login_name_edittext, email);
        click(login, R.id.login_login_button);
        waitForToast(login, R.string.com_parse_ui_no_password_toast);
        type(login, R.id.login_name_edittext, "ptest.example.com");
        type(login, R.id.login_password_edittext, "wrong1");
        click(login, R.id.login_login_button);
        waitForToast(login, R.string.com_parse_ui_invalid_email_toast);
        type(login, R.id.login_name_edittext, email);
        click(login, R.id.login_login_button);
        // Only this case reaches the server; the three before it are expected to be caught on the
        // device.
        waitForToast(login, R.string.password_or_username_error);

        type(login, R.id.login_password_edittext, PASSWORD);
        click(login, R.id.login_login_button);
        // Login answers on another thread, so the test waits for the screen to finish before
        // reading the next screen.
        waitFor(login::isFinishing);
        assertEquals(VGMainActivity.class.getName(), next(login));
        assertEquals(email, ParseUser.getCurrentUser().getEmail());
    }

    @Test
    public void forgotPasswordMailsTheUserOrShowsInvalidEmail() throws Exception {
        String email = newAccount();
        VGForgotActivity forgot = Robolectric.buildActivity(VGForgotActivity.class).setup().get();

        type(forgot, R.id.forgot_email_edittext, email);
        click(forgot, R.id.forgor_send_reset_link_button);
        waitForToast(forgot, R.string.send_change_password_email_successful);
        File mails = new File("stubs/parse-server/run/mail");
        // The stub server writes one JSON file per mail, named to end with the recipient; exactly
        // one must exist for this address.
        waitFor(() -> mails.list((dir, name) -> name.endsWith("-" + email + ".json")).length == 1);

        type(forgot, R.id.forgot_email_edittext, "nobody" + System.nanoTime() + "@example.com");
        click(forgot, R.id.forgor_send_reset_link_button);
        waitForToast(forgot, R.string.com_parse_ui_invalid_email_toast);
    }

    @Test
    public void signUpRejectsATakenAddressThenSignsUpLogsInAndOpensMain() throws Exception {
        String taken = newAccount();
        VGSigupActivity signUp = Robolectric.buildActivity(VGSigupActivity.class).setup().get();

        type(signUp, R.id.sigup_name_edittext, "Ann");
        type(signUp, R.id.signup_email_edittext, taken);
        type(signUp, R.id.signup_password_edittext, PASSWORD);
        click(signUp, R.id.signup_signup_button);
        // The name and password fields keep their text, so the retry below changes only the email
        // field.
        waitForToast(signUp, R.string.com_parse_ui_username_taken_toast);

        String email = "ptest" + System.nanoTime() + "@example.com";
        type(signUp, R.id.signup_email_edittext, email);
        click(signUp, R.id.signup_signup_button);
        waitFor(signUp::isFinishing);
        // showedToast searches every toast shown, not just the latest, since the success toast may
        // already be followed by another one.
        assertTrue(ShadowToast.showedToast(signUp.getString(R.string.com_parse_ui_signup_successfully_toast)));
        assertEquals(VGMainActivity.class.getName(), next(signUp));
        // Reads the account back from the server to prove that the name was saved with the
        // sign-up.
        ParseUser user = ParseUser.getQuery().whereEqualTo("username", email).getFirst();
        assertEquals("Ann", user.getString("name"));
        assertEquals(email, ParseUser.getCurrentUser().getEmail());
    }

    @Test
    public void buyFetchesThePurchaseUrlOnceAndOpensIt() throws Exception {
        VGNewUserActivity newUser = Robolectric.buildActivity(VGNewUserActivity.class).setup().get();
        click(newUser, R.id.new_user_buyvigo_button);
        // The first tap fetches the config before it opens the page. The same fetch stores all
        // three addresses in the "vigoURL" preferences.
        assertEquals(BUY, waitForBrowser(newUser));
        SharedPreferences urls = newUser.getSharedPreferences("vigoURL", Context.MODE_PRIVATE);
        assertEquals(BUY, urls.getString("parchase_url", null));
        assertEquals(FAQ, urls.getString("faq_url", null));
        assertEquals(SUPPORT, urls.getString("support_url", null));

        // The second tap opens the kept address at once, with no request.
        click(newUser, R.id.new_user_buyvigo_button);
        assertEquals(BUY, shadowOf(newUser).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchFaqOpensTheFaqUrlFromTheConfig() throws Exception {
        VGSearchActivity search = Robolectric.buildActivity(VGSearchActivity.class).setup().get();
        click(search, R.id.search_problem_button);
        // The FAQ address also comes from the config, fetched when the button is clicked.
        assertEquals(FAQ, waitForBrowser(search));
    }
}
