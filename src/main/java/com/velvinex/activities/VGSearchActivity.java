/*
 * Shows the search screen after prompting the user to enable Bluetooth LE. Done opens the BLE
 * setting screen only while the Bluetooth adapter is on. The FAQ button opens the FAQ address in a
 * browser; when no address is known yet, it asks the configuration request first and opens the
 * browser from onParseRequestURLResult once the URL arrives. onCreate registers the finish
 * receiver that onDestroy unregisters, so the two must stay paired.
 */
package com.velvinex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velvinex.alertness.R;
import com.velvinex.interfaces.VGParseRequestInterface;
import com.velvinex.util.Constants;
import com.velvinex.util.ParseRequest;
import com.velvinex.util.ParseURL;

public class VGSearchActivity extends VGBaseActivity implements VGParseRequestInterface{
	
	private Button doneButton;
	private Button faqButton;
	private ParseRequest parseConfigureRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		
		doneButton = (Button)findViewById(R.id.search_ok_button);
		faqButton = (Button)findViewById(R.id.search_problem_button);
		
		// parseURL must exist before the listeners are attached, because the FAQ click reads it.
		parseURL = new ParseURL(this);
		
		faqButton.setOnClickListener(listener);
		doneButton.setOnClickListener(listener);
		
		parseConfigureRequest = new ParseRequest(this);
		// Without this callback registration the configuration result would never reach
		// onParseRequestURLResult and the FAQ would never open.
		parseConfigureRequest.setInterface(this);	
		
		setFinishCurrentActivityReceiver();
		
		showDialogToEnableBLE();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		unregisterReceiver(thisActivityFinishReceiver);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// a cancelled Bluetooth prompt needs no handling
		if(requestCode != Constants.REQUEST_ENABLE_BT || resultCode != RESULT_CANCELED){
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private View.OnClickListener listener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v == doneButton){
				// While Bluetooth is off, done does nothing and the user stays on this screen.
				if(mBluetoothAdapter.isEnabled()){
					Intent intent = new Intent(VGSearchActivity.this, VGBLESettingActivity.class);
					startActivity(intent);
				}
			}
			else if(v == faqButton){
				// A null address means the configuration has not been fetched yet, so the browser
				// opens later from the callback instead of here.
				if(parseURL.getFaqURLString() == null){
					parseConfigureRequest.requestConfigure();
				}else{
					startBrowserToVigoFAQ();
				}
			}
		}
		
	};
	
	private void startBrowserToVigoFAQ(){
		Uri address = Uri.parse(parseURL.getFaqURLString());
		Intent openfaqURL = new Intent(Intent.ACTION_VIEW, address);
		startActivity(openfaqURL);
	}

	/**
	 * This screen only requests the configuration URL, so day data results are ignored.
	 */
	@Override
	public void onParseRequestDayDataResult(Object parseResult,
			String functionName) {	
		
	}

	@Override
	public void onParseRequestURLResult(String resultURL) {
		// Any exception from applying the URL or launching the browser is printed and swallowed,
		// which leaves the screen open.
		try{
			getAndSetParseURLResult(resultURL);
			startBrowserToVigoFAQ();
		}catch(Exception e){
			e.printStackTrace();
		}
	}



}
