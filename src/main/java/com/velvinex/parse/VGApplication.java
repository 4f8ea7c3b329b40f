package com.velvinex.parse;

import android.app.Activity;
import android.app.Application;

import com.parse.Parse;
import com.parse.ParseUser;
import com.velvinex.alertness.R;
import com.velvinex.util.VGBLEServiceManager;

/**
 * Starts Parse and the device service, and holds the activity in the foreground.
 */
public class VGApplication extends Application {

    private Activity mCurrentActivity = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
        // Without a login the current user is an anonymous one, never null.
        ParseUser.enableAutomaticUser();
        VGBLEServiceManager.getBLEServiceManager(this);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
    }
}
