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
	 * Read once when the activity is constructed, before onCreate.
	 */
	private ParseUser currentUser = ParseUser.getCurrentUser();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_main_layout);
		// Capitalises only the first letter, e.g. "alice" becomes "Alice's Vue". The name must be
		// non-empty, or charAt(0) throws.
		String username = String.valueOf(Character.toUpperCase(user.getName(
				currentUser).charAt(0)))
				+ user.getName(currentUser).substring(1);
		userName = (TextView) findViewById(R.id.user_id);
		userName.setText(username + "'s Vue");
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
                   // Local broadcasts reach only receivers registered through
                   // LocalBroadcastManager in this process.
                   LocalBroadcastManager.getInstance(getBaseContext())
                           .sendBroadcast(new Intent("com.velvinex.action.START_SCAN"));
			}
		});
	}
}
