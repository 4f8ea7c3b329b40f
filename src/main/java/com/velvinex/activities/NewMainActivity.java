/*
 * Home screen that greets the signed-in user by name and offers two image buttons. One opens the
 * daily activity screen. The other opens the Vue finder and also posts a START_SCAN intent on the
 * in-process LocalBroadcastManager.
 */
package com.velvinex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseUser;
import com.velvinex.alertness.R;
import com.velvinex.parse.VGUser;

public class NewMainActivity extends VGBaseActivity {
	private TextView userName;
	private ImageView activity;
	private ImageView findVue;
	private VGUser user = new VGUser();
	/**
	 * Read once when the activity object is constructed, so the greeting reflects the user who was
	 * current at that moment, not one who signs in later.
	 */
	private ParseUser currentUser = ParseUser.getCurrentUser();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_main_layout);
		// Capitalises only the first letter, e.g. "alice" becomes "Alice's Vue". A user who signed
		// up without a name sees "Your Vue".
		String name = user.getName(currentUser);
		userName = (TextView) findViewById(R.id.user_id);
		// The empty check must stay ahead of the else branch, because charAt(0) throws on an empty
		// string.
		if (name == null || name.length() == 0) {
			userName.setText("Your Vue");
		} else {
			String username = String.valueOf(Character.toUpperCase(name.charAt(0)))
					+ name.substring(1);
			userName.setText(username + "'s Vue");
		}
		activity = (ImageView) findViewById(R.id.main_activity);
		activity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                goToActivity(VGNewDailyActivity.class);
			}
		});
		findVue = (ImageView) findViewById(R.id.main_find_vue);
		findVue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                goToActivity(VGFindVue.class);
                   // This goes through LocalBroadcastManager, so only receivers registered with
                   // that manager in this process get it, not ones added with
                   // Context.registerReceiver.
                   LocalBroadcastManager.getInstance(getBaseContext())
                           .sendBroadcast(new Intent("com.velvinex.action.START_SCAN"));
			}
		});
	}
}
