/*
 * Shown when no blink was detected in three rounds. Retry and Back both start the blink test
 * again, while skip goes to signup when the current account has no username and to the main screen
 * otherwise. Each handler starts its target and then finishes this screen, so it never stays
 * underneath in the stack.
 */
package com.velvinex.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.parse.ParseUser;
import com.velvinex.alertness.R;

public class VGPickNoBlinkActivity extends VGBaseActivity {

	private Button retryButton;
	private Button skipButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picknoblink_layout);

		retryButton = (Button) findViewById(R.id.picknoblink_retry_button);
		skipButton = (Button) findViewById(R.id.pick_no_eye_blink_skip_button);
		
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// A fresh test activity starts from zero counts, because the counters are reset on
				// every resume.
				goToActivity(VGPickBlinkActivity.class);
				finish();
			}
		});
		
		skipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same routing as the success screen: a missing username sends the user to signup.
				if(ParseUser.getCurrentUser().getUsername() == null){
					goToActivity(VGSigupActivity.class);
				}else{
					goToActivity(VGMainActivity.class);
				}
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goToActivity(VGPickBlinkActivity.class);
			finish();
			return true;
		}
		return false;
	}
	
}
