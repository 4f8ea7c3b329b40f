/*
 * Password-reset screen. The button reads the email field and passes the text to
 * ParseRequest.sendEmailToResetPassword.
 */
package com.velvinex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velvinex.alertness.R;
import com.velvinex.util.ParseRequest;

public class VGForgotActivity extends VGBaseActivity {
	private Button sendForgetPasswordButton;
	private EditText emailEditText;
	private ParseRequest sendForgetPasswordEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_layout);

		sendForgetPasswordButton = (Button) findViewById(R.id.forgor_send_reset_link_button);
		emailEditText = (EditText) findViewById(R.id.forgot_email_edittext);
        // Built once with this activity as its context and reused for every tap.
        sendForgetPasswordEmail = new ParseRequest(this);

		sendForgetPasswordButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is passed as typed, with no trimming or checking, so an empty field is
				// sent as well.
				String email = emailEditText.getText().toString();
                sendForgetPasswordEmail.sendEmailToResetPassword(email);
			}
		});

	}

}
