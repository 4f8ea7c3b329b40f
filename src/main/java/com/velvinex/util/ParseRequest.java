package com.velvinex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.parse.ConfigCallback;
import com.parse.FunctionCallback;
import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseCloud;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;
import com.velvinex.activities.VGMainActivity;
import com.velvinex.alertness.R;
import com.velvinex.interfaces.VGAvatarInterface;
import com.velvinex.interfaces.VGParseRequestInterface;
import com.velvinex.parse.VGParseOnLoadingListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * this class is used to get data from parse
 */
public class ParseRequest {
    //------------------Constants------------------
    private static final String USER_OBJECT_NAME_FIELD = "name";

    public static final String PASSWORD = "com.parse.ui.ParseSignupFragment.PASSWORD";
    public static final String USERNAME = "com.parse.ui.ParseSignupFragment.USERNAME";

    // For the Debug Log Tag
    public String TAG = "GetFromParse";

    //------------------Members------------------
    private VGParseRequestInterface parseRequestInterface;
    private VGAvatarInterface avatarInterface;
    private Pattern emailPattern;// Define the variable "emailPattern" in Java
    private Matcher emailMatcher; // Define the matcher for emailPattern in Java

    protected Context context;
    private Boolean alreadyGotoMain;
    private LinechartYValue[] linechartYValue = new LinechartYValue[25];
    private LoadingDialog loadingDialog;

    protected VGParseOnLoadingListener onLoadingListener;
    //------------------Methods------------------


    public void getHistoryDataFromParse(Date startDate, Date endDate, final String functionName) {

        // The same function name is handed back to the interface so the receiver can tell which
        // call answered.
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("startDate", startDate);
        params.put("endDate", endDate);


        // The callback runs later on the main thread. On failure the error is only logged and the
        // interface is never called, so the receiver gets no result at all.
        ParseCloud.callFunctionInBackground(functionName, params, new FunctionCallback<Object>() {
            @Override
            public void done(Object parseResult, ParseException e) {
                if (e == null) {
                    Log.d(TAG, "get from parse successfully! the result is:" + parseResult);

                    // setInterface must have been called before this callback fires, or this line
                    // throws.
                    parseRequestInterface.onParseRequestDayDataResult(parseResult, functionName);
                } else {
                    Log.d(TAG, "" + params + "get from parse failed,error message:" + e.toString());
                }
            }
        });
    }


    /**
     * this is to initialize the class
     */
    public ParseRequest(Context context) {

        this.context = context;
        // Guards logIn so the main activity is started at most once per instance.
        alreadyGotoMain = false;
        for (int i = 0; i < 25; i++) {
            linechartYValue[i] = new LinechartYValue();
            linechartYValue[i].setYValue(0);
        }

        this.emailPattern = Pattern.compile(
                "^([a-zA-Z0-9_\\-\\.]+)" +
                        "@" +
                        "((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|" +
                        "(([a-zA-Z0-9\\-]+\\.)+))" +
                        "([a-zA-Z]{2,4}|[0-9]{1,3})" +
                        "(\\]?)$");
    }

    public void setInterface(VGParseRequestInterface parseRequestInterface) {
        this.parseRequestInterface = parseRequestInterface;
    }

    /**
     * Needed only by the success path of saveProfileImageInParse.
     */
    public void setAvatarInterface(VGAvatarInterface avatarInterface) {
        this.avatarInterface = avatarInterface;
    }

    /**
     * this is used to sign up with the username as e-mail address
     *
     * @param name     will be the nick name of the user
     * @param email    will be the user account user should input,
     *                 this will be User Name.
     * @param password will be the user password
     */
    public void signUp(final String name, final String email, final String password) {
        //at first, check the input and get their default value;
        final ParseUser user = new ParseUser();
        user.setPassword(password);
        user.setEmail(email);
        // The e-mail is also the username, which is why logIn takes the address as its user name.
        user.setUsername(email);

        // An empty name stores no name field, and a null name throws here.
        if (name.length() != 0) {
            // if the nick name is not null then put it into parse
            user.put(USER_OBJECT_NAME_FIELD, name);
        }

        // Nothing is sent unless the password is non-empty and the e-mail matches the pattern.
        // Each failed check shows a single toast.
        if (password.length() == 0) {
            //password must not be null,otherwise sign up will be failed
            showToast(R.string.com_parse_ui_login_warning_layout_missing_password_field);
        } else {
            // check whether the email is in right format
            emailMatcher = emailPattern.matcher(email);
            if (!(emailMatcher.matches())) {
                showToast(R.string.com_parse_ui_invalid_email_toast);
            } else {
                //sign up in background
                loadingStart();
                // Every branch of the callback calls loadingFinish before any toast, pairing the
                // loadingStart above.
                user.signUpInBackground(new SignUpCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            //sign up success, log in with the username and password setted
                            loadingFinish();
                            showToast(R.string.com_parse_ui_signup_successfully_toast);
                            // logIn runs its own checks and opens its own loading dialog.
                            logIn(email, password);

                        } else {
                            //sign up failed, deal with different failed reasons
                            loadingFinish();
                            if (e != null) {
                                // Parse error codes: 125 is an invalid address, 202 a taken
                                // username, 203 a taken e-mail. Because username equals e-mail,
                                // both 202 and 203 mean the address is already registered.
                                switch (e.getCode()) {
                                    case 125: {
                                        showToast(R.string.com_parse_ui_invalid_email_toast);
                                        break;
                                    }
                                    case 202: {
                                        showToast(R.string.com_parse_ui_username_taken_toast);
                                        break;
                                    }
                                    case 203: {
                                        showToast(R.string.com_parse_ui_email_taken_toast);
                                        break;
                                    }
                                    default: {
                                        showToast(R.string.com_parse_ui_signup_failed_unknown_toast);
                                    }
                                }
                            }

                        }
                    }
                });
            }
        }

    }

    /**
     * this is used to log in
     *
     * @param userName that will used login the system,
     *                 it is the e-mail address, same as the signup method
     * @param passWord user login password
     */
    public void logIn(final String userName, String passWord) {

        // Checks run in this order and stop at the first failure: empty user name, empty password,
        // then address format.
        if (userName.length() == 0) {
            showToast(R.string.com_parse_ui_no_email_toast);
        } else if (passWord.length() == 0) {
            showToast(R.string.com_parse_ui_no_password_toast);
        } else {
            emailMatcher = emailPattern.matcher(userName);
            if (!(emailMatcher.matches())) {
                showToast(R.string.com_parse_ui_invalid_email_toast);
            } else {
                // log in in background.
                loadingStart(true);
                ParseUser.logInInBackground(userName, passWord, new LogInCallback() {
                    @Override
                    public void done(ParseUser user, ParseException e) {
                        // Success is judged by a non-null user. If both user and e are null, the
                        // dialog closes and no toast is shown.
                        if (user != null) {
                            // if get the user, then loading stop
                            // and go to main activity
                            loadingFinish();
                            // context must be an Activity for these casts. The current activity is
                            // finished so that going back does not return to the login screen.
                            if (!alreadyGotoMain) {
                                Intent intent = new Intent(context, VGMainActivity.class);
                                ((Activity) context).startActivity(intent);
                                alreadyGotoMain = true;
                                ((Activity) context).finish();
                            }


                        } else {
                            //if parse user null, login in failed
                            loadingFinish();
                            if (e != null) {
                                showToast(R.string.password_or_username_error);
                            }
                        }
                    }
                });
            }
        }
    }

    public void requestConfigure() {

        loadingStart(true);
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig parseConfig, ParseException e) {
                if (e == null) {
                    loadingFinish();
                    // The three URLs are passed on in the one form and order the readers cut. On
                    // failure only the dialog is closed and the interface is not told.
                    parseRequestInterface.onParseRequestURLResult("{parchase_url=" + parseConfig.getString("parchase_url")
                            + ", faq_url=" + parseConfig.getString("faq_url")
                            + ", support_url=" + parseConfig.getString("support_url") + "}");
                } else {
                    loadingFinish();
                }
            }
        });
    }

    public void sendEyeBlinkResultToParse(int resultParse) {
        ArrayList<Object> insideArray = new ArrayList<Object>();
        insideArray.add(new Date());
        // The cast happens before the division, so this is float division: 87 becomes 0.87, not 0.
        Float insideResult = (float) resultParse/100;
        insideArray.add(insideResult);

        HashMap<String, Object> params = new HashMap<String, Object>();
        ArrayList<Object> outsideArray = new ArrayList<Object>();
        outsideArray.add(insideArray);
        // The payload sent is {"items": [[now, 0.87]], "timezone": 480} at UTC+8, one item per call.
        params.put("items", outsideArray);
        // The phone's offset from UTC in minutes, e.g. 480 for UTC+8.
        params.put("timezone", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);

        Log.d(TAG, "the message save to parse is:" + params);
        ParseCloud.callFunctionInBackground("uploadAlertness", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object result, ParseException e) {
                if (e == null) {
                    Log.d(TAG, "save to parse successfully!");
                } else {
                    Log.d(TAG, "save to parse failed,error message:" + e.toString());
                }
            }
        });
    }

    public void sendEmailToResetPassword(String email) {
        loadingStart(true);
        ParseUser.requestPasswordResetInBackground(email, new RequestPasswordResetCallback() {
            public void done(ParseException e) {
                if (e == null) {
                    // An email was successfully sent with reset instructions.
                    loadingFinish();
                    showToast(R.string.send_change_password_email_successful);
                } else {
                    // Something went wrong. Look at the ParseException to see what's up.
                    loadingFinish();
                    // Every failure, whatever its cause, shows the invalid-email toast.
                    showToast(R.string.com_parse_ui_invalid_email_toast);
                }
            }
        });
    }

    public void saveProfileImageInParse(Bitmap photo) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 75 has no effect. The whole image is encoded in
        // memory.
        photo.compress(Bitmap.CompressFormat.PNG, 75, stream);
        byte[] photoData = stream.toByteArray();

        // Create the ParseFile
        final ParseFile photoFile = new ParseFile("file", photoData);
        // Save the file
        photoFile.saveInBackground(new SaveCallback() {
            public void done(ParseException e) {

                // A failed file save or user save shows a toast, and avatarInterface is called
                // only when both saves succeed.
                if (e != null) {
                    Toast.makeText(context, "Error saving: " + e.getMessage(), Toast.LENGTH_LONG).show();

                } else {
                    // Get the current user
                    ParseUser currentUser = ParseUser.getCurrentUser();
                    // store the url of the saved file as the avatar
                    currentUser.put("avatar", photoFile.getUrl().toString());
                    // ParseUser.getCurrentUser above must return a logged-in user, or the put
                    // throws.
                    currentUser.saveInBackground(new SaveCallback() {
                        public void done(ParseException e) {
                            if (e == null) {
                                // inform ui to stop loading
                                avatarInterface.onAvatarSaveSuccessful();
                            } else {
                                Toast.makeText(context, "Error saving: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });


                }
            }
        });

    }

    /**
     * get the newest version firmware of Parse
     */
    public void getFirmwareVersion(byte[] versionId) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        int firmwareVersion = 110;
        params.put("versionId",firmwareVersion );


        // The result is only logged and is not passed to either interface.
        ParseCloud.callFunctionInBackground("getFirmware", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object parseResult, ParseException e) {
                if (e == null) {
                    Log.d(TAG, "get from parse successfully! the result is:" + parseResult);

                } else {
                    Log.d(TAG, "" + params + "get from parse failed,error message:" + e.toString());
                }
            }
        });
    }

    /**
     * shows the loading dialog with a spinner.
     */
    protected void loadingStart() {
        loadingStart(true);
    }

    /**
     * shows the loading dialog and calls onLoadingStart on the OnLoadingListener
     *
     * @param start passed on to the OnLoadingListener
     */
    protected void loadingStart(boolean start) {
        // The listener is optional, but the dialog is always shown.
        if (onLoadingListener != null) {
            onLoadingListener.onLoadingStart(start);
        }

        showDialog();
    }

    /**
     * unloads the loading
     */
    protected void loadingFinish() {
        if (onLoadingListener != null) {
            onLoadingListener.onLoadingFinish();
        }
        cancelDialog();
    }

    /**
     * gets a "Tag" that is used for the debuglog
     *
     * @return Tag
     */
    protected String getLogTag() {
        return null;
    }

    /**
     * this shows a Toast with the given text id
     *
     * @param id
     */
    protected void showToast(int id) {
        showToast(context.getString(id));
    }

    /**
     * this shows a Toast with the given text
     *
     * @param text
     */
    protected void showToast(CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * this is writing into the debug log
     *
     * @param text
     */
    protected void debugLog(String text) {
        // Writes only when the Parse log level is debug or lower and the tag is loggable at WARN.
        // The message is logged at warn level.
        if (Parse.getLogLevel() <= Parse.LOG_LEVEL_DEBUG &&
                Log.isLoggable(getLogTag(), Log.WARN)) {
            Log.w(getLogTag(), text);
        }
    }

    /**
     * this is writing into the debug log
     *
     * @param id
     */
    protected void debugLog(int id) {
        debugLog(context.getString(id));
    }

    /**
     * this is used to set the loading screen
     */
    protected void showDialog() {

        // Each call creates a new dialog and overwrites the field, so cancelDialog dismisses only
        // the most recent one. Starts and finishes must be paired.
        loadingDialog = new LoadingDialog(context);
        // The user can dismiss the dialog by touching outside it. The later dismiss call then acts
        // on an already-closed dialog.
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();


    }

    /**
     * dismiss the loading Dialog
     */
    protected void cancelDialog() {
        // Throws if showDialog has never run, because loadingDialog is still null.
        loadingDialog.dismiss();
    }


}
