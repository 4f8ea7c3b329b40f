/*
 * Shows a login form with both fields emptied and the password masked. The login button passes the
 * typed name and password to a ParseRequest built on this activity, and the forgot-password button
 * opens the forgot screen. A finish receiver is set up in onResume and unregistered in onPause, so
 * the two calls pair up on each visible period.
 */
package com.velvinex.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velvinex.alertness.R;
import com.velvinex.util.ParseRequest;

public class VGLoginActivity extends VGBaseActivity {
	
	private EditText name, password;
	private Button logIn, forgetPassword;
	private ParseRequest logInParseRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.login_layout);
		
		name = (EditText) findViewById(R.id.login_name_edittext);
		password = (EditText) findViewById(R.id.login_password_edittext);
		logIn = (Button) findViewById(R.id.login_login_button);
		forgetPassword = (Button) findViewById(R.id.login_forgetpasswd_button);
		
		// clear the input fields
		name.setText("");
		password.setText("");
		// The typeface is reset to the default so the masked field matches the name field, and the
		// transformation method shows dots in place of the typed characters.
		password.setTypeface(Typeface.DEFAULT);
		password.setTransformationMethod(new PasswordTransformationMethod());
		
		logInParseRequest = new ParseRequest(this);
		
		logIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are read when the button is clicked, not at creation, so they hold
				// what the user typed; empty fields are passed on as empty strings.
				String loginname = VGLoginActivity.this.name.getText().toString();
				String loginpassword = VGLoginActivity.this.password.getText().toString();
				logInParseRequest.logIn(loginname, loginpassword);
			}
		});
		
		forgetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToActivity(VGForgotActivity.class);
			}
		});
					
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		setFinishCurrentActivityReceiver();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this relies on the setup in onResume having run first on every resume.
		unregisterReceiver(thisActivityFinishReceiver);
	}
}
