/*
 * Shows the result after a detected blink. The button sends a user whose current account has no
 * username to signup and everyone else to the main screen. Back restarts the blink test. Every
 * path starts the next screen and then finishes this one.
 */
package com.velvinex.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.parse.ParseUser;
import com.velvinex.alertness.R;

public class VGPickBlinkSuccessfullyActivity extends VGBaseActivity {
	
	private Button wearSuccessfullyButton;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pickblink_successfully_layout);
		
		wearSuccessfullyButton = (Button) findViewById(R.id.wear_successfully_button);
		wearSuccessfullyButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The username check decides the route: no username yet means signup comes next.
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
			// The test activity finished itself, so Back starts it again explicitly instead of
			// relying on the back stack.
			goToActivity(VGPickBlinkActivity.class);
			finish();
			return true;
		}
		return false;
	}

	
}
