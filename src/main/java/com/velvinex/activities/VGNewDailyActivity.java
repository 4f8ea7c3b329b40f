/*
 * Shows today's step count, distance and calories. Height and weight come from the current user
 * through vguser, with defaults of 5'5'' and 130.0, and onCreate converts them once into a stride
 * length. A local broadcast on the step-detector action makes the receiver read the step count
 * again from VGDataHolder and recompute the figures. The receiver is registered in onCreate and
 * removed in onDestroy.
 */
package com.velvinex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.parse.ParseUser;
import com.velvinex.alertness.R;
import com.velvinex.util.VGDataHolder;

public class VGNewDailyActivity extends VGBaseActivity
{
	/**
	 * The progress bar maximum; 1000 or more steps show a full bar.
	 */
	private static final int GOAL = 1000;
	public double weightValue, strideInFeet, stride;
	private String height, weight;
	private TextView msteps, mcalories, mmiles;
	public ProgressBar progressBar;
	private ParseUser currentUser = ParseUser.getCurrentUser();
	private int heightInInches;
	private BroadcastReceiver stepsReceiver;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_step);
		
		//init all the views
		msteps = (TextView) findViewById(R.id.steps_count);
		msteps.setText(String.valueOf(VGDataHolder.getInstance().getSteps()));
		mcalories = (TextView) findViewById(R.id.new_calories_value);
		mmiles = (TextView) findViewById(R.id.new_miles_value);
		progressBar = (ProgressBar) findViewById(R.id.progressBar2);

		//对progress bar初始化设置
		progressBar.setMax(GOAL);
		//设置progress颜色模式为SRC_IN
		progressBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		
		// The height string is expected as feet, an apostrophe, then inches, as in the default.
		height = vguser.getHeight(currentUser)==null ? "5'5''":vguser.getHeight(currentUser);
		weight  = vguser.getWeight(currentUser)==null ? "130.0":vguser.getWeight(currentUser);
	
		convertHeightAndWeight();
		computeStrideLength();
		
		stepsReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				//每次收到计步广播时，更新UI数据变化
				int steps = VGDataHolder.getInstance().getSteps();
				msteps.setText(String.valueOf(steps));
				// Worked example with the defaults: 65 in × 0.413 gives a stride of 26.845 in, or
				// about 2.237 ft. For 1000 steps that is 2237 / 5280 ≈ 0.424 miles, and 0.57 × 130
				// × 0.424 ≈ 31.4 calories.
				double distance = strideInFeet * steps / 5280.0;
			    double calories = 0.57 * weightValue * distance;
			    mcalories.setText(String.format("%.3f", calories));
			    mmiles.setText(String.format("%.3f", distance));
				progressBar.setProgress(steps);
			}
		};
		LocalBroadcastManager.getInstance(this).registerReceiver(stepsReceiver, new IntentFilter("com.velvinex.activities.STEP_DETECTOR"));

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(stepsReceiver);
	}

	private void convertHeightAndWeight()
	{
		// Example for "5'5''": index is 1 and inchesEnd is 3, so the feet are "5" and the inches
		// are "5", giving 65. A string without an apostrophe makes substring(0, -1) throw
		// StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		int index = height.indexOf("'");
		
		// inches run up to the next ' or to the end of the string
		int inchesEnd = height.indexOf("'", index+1);
		if (inchesEnd < 0)
			inchesEnd = height.length();
		
		heightInInches = 12 * Integer.valueOf(height.substring(0, index))+ Integer.valueOf(height.substring(index+1, inchesEnd));
		weightValue = Double.valueOf(weight);
	}
	
	public void computeStrideLength()
	{
		// heightInInches must already be set by convertHeightAndWeight, or the stride comes out 0.
		stride = heightInInches * 0.413;
		strideInFeet = stride/12.0;
	}
}
