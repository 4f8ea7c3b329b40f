/*
 * Runs a three-round blink test. Each time it resumes, it registers a receiver for blink test
 * result broadcasts, resets both counters and broadcasts that it has resumed. Each result counts
 * as one round, and any nonzero value also counts as a detected blink. After the third round it
 * sends the cancel broadcast, opens the no-blink screen if nothing was detected and the success
 * screen otherwise, then finishes. Back also sends the cancel broadcast before finishing, and
 * onPause unregisters the receiver, so rounds are only counted between resume and pause.
 */
package com.velvinex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.TextView;

import com.velvinex.alertness.R;
import com.velvinex.util.Constants;

public class VGPickBlinkActivity extends VGBaseActivity {
	
	private final static String TAG = "VGPickBlinkActivity";	

	/**
	 * A new receiver is created on every resume and unregistered on the next pause, so at most one
	 * is registered at a time.
	 */
	private BlinkTestResultReceiver mReceiver;
	
	private TextView pickingEyesTextView;
	//the count of receive result, exit when receive result three times
	private int resultTimes;
	//the count of right result in the result times test
	private int resultRightTimes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pickblink_layout);
		// getScreenSize runs before screenWidth is read for the text size. For a screen 1080 px
		// wide, 1080*9/160 is 9720/160, which integer division cuts to 60 px.
		getScreenSize();
		
		pickingEyesTextView = (TextView) findViewById(R.id.pickblink_textview);
		// size in pixels, relative to the screen width
		pickingEyesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*9/160);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initReceiver();
		// Resetting here means a test interrupted by a pause starts again at round one rather than
		// carrying partial counts.
		resultTimes = 0;
		resultRightTimes = 0;
	    // send the broadcast to tell that this activity has been resumed
	    sendActivityResumeBroadcast();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The cancel broadcast goes out before finishing so the test started elsewhere stops too.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			sendCancelEyeBlinkBroadcast();
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mReceiver);
	}
	
	
	private void initReceiver(){
		mReceiver = new BlinkTestResultReceiver();
	    IntentFilter mFilter = new IntentFilter();
	    mFilter.addAction("com.velvinex.action.ACTION_RECEIVE_BLINK_TEST_RESULT");
	    // Passing the app permission means only senders holding it can deliver results to this
	    // receiver.
	    registerReceiver(mReceiver, mFilter, Constants.PERMISSION_APP_BROADCAST, null);
	}
	
	//handle receive content
	private void handleTheResult(int receiveValue){
		// For example, results 0, 2, 0 give resultTimes 3 and resultRightTimes 1, so the success
		// screen opens; 0, 0, 0 leads to the no-blink screen.
		resultTimes ++;
		Log.d(TAG, "receive:"+receiveValue+"for "+resultTimes+"times");
		if(receiveValue!=0){
			resultRightTimes ++ ;
			Log.d(TAG, "receive right:"+resultRightTimes);
		}
		
		// Only the exact third result ends the test, and the cancel broadcast precedes navigation
		// so no further results are produced.
		if(resultTimes==3){
			sendCancelEyeBlinkBroadcast();
			if(resultRightTimes==0){
				goToActivity(VGPickNoBlinkActivity.class);
			}else{
				goToActivity(VGPickBlinkSuccessfullyActivity.class);
			}	
			finish();
		}
	}
	
	
	private class BlinkTestResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.velvinex.action.ACTION_RECEIVE_BLINK_TEST_RESULT")) {
				// A missing extra defaults to 0, which counts as a round without a detected blink.
				int receiveValue = intent.getIntExtra("alertnessTestResult",0);
				handleTheResult(receiveValue);
	        }

		}
	}

}
