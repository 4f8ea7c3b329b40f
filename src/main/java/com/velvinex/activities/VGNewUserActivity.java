/*
 * Offers a buy button and a next button to a new user. Buy opens the purchase URL in a browser
 * when parseURL already holds one; otherwise it asks ParseRequest for the configuration, and
 * onParseRequestURLResult stores the URL that comes back and then opens the browser. Next goes to
 * the search screen. The finish receiver set up in onCreate is unregistered in onDestroy, covering
 * the whole lifetime.
 */
package com.velvinex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velvinex.alertness.R;
import com.velvinex.interfaces.VGParseRequestInterface;
import com.velvinex.util.ParseRequest;
import com.velvinex.util.ParseURL;

public class VGNewUserActivity extends VGBaseActivity implements VGParseRequestInterface
{
	private Button buyVigo, next;
	private ParseRequest parseConfigureRequest;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newuser_layout);

		buyVigo = (Button) findViewById(R.id.new_user_buyvigo_button);
		next = (Button) findViewById(R.id.new_user_next_button);
		parseURL = new ParseURL(this);
		parseConfigureRequest = new ParseRequest(this);
		parseConfigureRequest.setInterface(this);
		
		setFinishCurrentActivityReceiver();
		
		buyVigo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{			
				// A null URL means it has not been fetched yet; this click then only starts the
				// request, and the browser opens when the result arrives.
				if(parseURL.getParchaseURLString() == null)
					//When the purchase URL hasn't been set up yet
					parseConfigureRequest.requestConfigure();
				else {
					//When the purchase URL is already available
					startBrowserToParchaseVigo();
				}
			}
		});
		
		
		next.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				goToActivity(VGSearchActivity.class);
			}
		});
	}
	
	
	@Override
	public void onParseRequestDayDataResult(Object parseResult, String functionName) {}
	
	
	@Override
	public void onParseRequestURLResult(String resultURL) 
	{
		try
		{
			// Any exception from storing the URL or starting the browser, such as
			// ActivityNotFoundException when no app can open the URI, is caught and printed.
			getAndSetParseURLResult(resultURL);
			startBrowserToParchaseVigo();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void startBrowserToParchaseVigo() 
	{
		Uri vigoPurchaseURI = Uri.parse(parseURL.getParchaseURLString());
		Intent it = new Intent(Intent.ACTION_VIEW, vigoPurchaseURI);
		startActivity(it);
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(thisActivityFinishReceiver);
	}


}
