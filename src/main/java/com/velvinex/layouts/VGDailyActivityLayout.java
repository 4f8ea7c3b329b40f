/*
 * Shows a day's step, calorie and distance counts, each starting at 0. It reads the user's height
 * and weight into inches and pounds for stride math, using 5'5'' and 130.0 when none is stored.
 * When the layout is inflated from XML with attributes, it registers a VGStepsDetectorReceiver for
 * local STEP_DETECTOR broadcasts, which unregisterStepsReceiver must later drop. After inflation,
 * initLayout binds the views and one shared click listener. Reset zeroes the counts and the shared
 * data holder, while find-Vue passes VGFindVue to goToActivity and broadcasts a local START_SCAN
 * request.
 */
package com.velvinex.layouts;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.parse.ParseUser;
import com.velvinex.activities.VGFindVue;
import com.velvinex.alertness.R;
import com.velvinex.broadcastreceiver.VGStepsDetectorReceiver;
import com.velvinex.interfaces.VGParseRequestInterface;
import com.velvinex.parse.VGUser;
import com.velvinex.util.VGDataHolder;

public class VGDailyActivityLayout extends VGBaseLayout implements VGParseRequestInterface{
	
	final static String LOG_TAG = VGDailyActivityLayout.class.getSimpleName();
	
	private Button resetButton;
	private Button findVueButton;
	
	/**
	 * Read once when the layout object is created and never reassigned here, so a user who logs in
	 * later is not seen by this layout.
	 */
	private ParseUser currentUser = ParseUser.getCurrentUser();
	private VGUser vguser;
	private String height;
	private int heightInInches;
	private String weight;
	
	public double strideInFeet;
	public double stride;
	public double weightValue;
	
	public TextView mStepValue;
	public TextView mCaloriesValue;
	public TextView mDistanceValue;
	
	//receiver variables
	private VGStepsDetectorReceiver receiver = new VGStepsDetectorReceiver(this);
	
	

	public VGDailyActivityLayout(Context context) {
		super(context);
	}
	
	public VGDailyActivityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Only this two-argument constructor registers the receiver; it is the one LayoutInflater
		// calls, and layouts built with the other constructors get no step broadcasts.
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, 
			    new IntentFilter("com.velvinex.activities.STEP_DETECTOR"));
	}
	
	public VGDailyActivityLayout(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}
	
	/**
	 * Called when the main screen is destroyed, so the layout no longer takes step broadcasts.
	 */
	public void unregisterStepsReceiver() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}
	
	@Override
	public void onParseRequestURLResult(String newURL) {
	}

	@Override
	public void onParseRequestDayDataResult(Object result, String functionName) {
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initLayout runs here because the child views exist only once inflation ends;
		// findViewById would return null earlier.
		initLayout();
	}
	
	@Override
	public void initLayout() {
		mStepValue = (TextView) findViewById(R.id.step_value);
		mCaloriesValue = (TextView) findViewById(R.id.calories_value);
		mDistanceValue = (TextView) findViewById(R.id.distance_value);
		mStepValue.setText(String.valueOf(0));
		mCaloriesValue.setText(String.valueOf(0));
		mDistanceValue.setText(String.valueOf(0));
		
		resetButton = (Button) findViewById(R.id.reset_button);
		findVueButton = (Button) findViewById(R.id.find_vue_button);
		
		vguser = new VGUser();
		
		height = vguser.getHeight(currentUser) == null ? "5'5''" : vguser.getHeight(currentUser);
		weight = vguser.getWeight(currentUser) == null ? "130.0" : vguser.getWeight(currentUser);
		
		convertHeightAndWeight();

		
		resetButton.setOnClickListener(listener);
		findVueButton.setOnClickListener(listener);
	}
	
	private void convertHeightAndWeight() {
		int index = height.indexOf("'");
		// inches run up to the closing '' so that two-digit values are read whole
		int inchesEnd = height.indexOf("''", index + 1);
		// With no closing '' mark, the inches are taken as the single character after the foot
		// mark.
		if (inchesEnd < 0) {
			inchesEnd = index + 2;
		}
		// Example: "5'11''" gives index 1 and inchesEnd 4, so 5*12 + 11 = 71 inches, while the
		// default "5'5''" gives 65. A height without a foot mark makes index -1, and substring
		// then throws.
		heightInInches = Integer.valueOf(height.substring(0, index)) * 12 + 
				Integer.valueOf(height.substring(index+1,inchesEnd));
		weightValue = Double.valueOf(weight);
	}
	
	public void computeStrideLength() {
		// Uses heightInInches, so convertHeightAndWeight must run first. For 65 inches the stride
		// is about 26.85 in, or about 2.24 ft after dividing by 12.
		stride = heightInInches * 0.413;
		strideInFeet = stride/12;
	}
	
	/**
	 * Built as a field initializer, so it already exists when onFinishInflate attaches it to both
	 * buttons.
	 */
	private  View.OnClickListener listener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			if (v == resetButton) {
				Log.v("reset steps", "reset steps to 0");
				mStepValue.setText(String.valueOf(0));
				mCaloriesValue.setText(String.valueOf(0));
				mDistanceValue.setText(String.valueOf(0));
				VGDataHolder.getInstance().resetDataHolder();
			} else if (v == findVueButton) {
				goToActivity(VGFindVue.class);
				LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.velvinex.action.START_SCAN"));
			} 
		}
	};
}
