/*
 * Collects a user name, password and email and passes them to ParseRequest.signUp when the sign-up
 * button is pressed. The password field is masked, and during creation the screen sends the
 * broadcast from sendFinishMostActivityBroadcast before any input is taken.
 */
package com.velvinex.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.velvinex.alertness.R;
import com.velvinex.parse.VGParseBaseActivity;
import com.velvinex.util.ParseRequest;

public class VGSigupActivity extends VGParseBaseActivity
{
	private Button signUp;
	private TextView signUpName, signUpPwd, signUpEmail;
	private ParseRequest signUpParseRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sigup_layout);
		
		signUp = (Button)findViewById(R.id.signup_signup_button);
		signUpName = (TextView)findViewById(R.id.sigup_name_edittext);
		signUpPwd = (TextView)findViewById(R.id.signup_password_edittext);
		// The typeface is set to the default before masking so the hidden characters keep the
		// normal font.
		signUpPwd.setTypeface(Typeface.DEFAULT);  
		signUpPwd.setTransformationMethod(new PasswordTransformationMethod()); 
		signUpEmail = (TextView)findViewById(R.id.signup_email_edittext);
		signUpParseRequest = new ParseRequest(this);
		sendFinishMostActivityBroadcast();
		
		signUp.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				String name = signUpName.getText().toString();
				String password = signUpPwd.getText().toString();
				String email = signUpEmail.getText().toString();
				// Arguments go as name, email, password, not in the order the fields are read; the
				// strings are passed exactly as typed, empty ones included.
				signUpParseRequest.signUp(name, email, password);
			}
		});
	}
}
