/*
 * Shows the latest signal strength number and offers two buttons that talk over the in-process
 * LocalBroadcastManager: one requests a scan, the other announces that the device was found. A
 * local receiver for the RSSI action writes each incoming value into the text view; it is
 * registered in onCreate and removed in onDestroy. Leaving the screen sends the found action
 * again.
 */
package com.velvinex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvinex.alertness.R;

public class VGFindVigoActivity extends VGBaseActivity {

	private TextView rssiValue;
	private BroadcastReceiver rssiReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ble_signal_layout);
		rssiValue = (TextView) findViewById(R.id.textView1);

		Button scanButton = (Button) findViewById(R.id.scan_devices);
		scanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(new Intent("com.velvinex.action.START_SCAN"));
			}
		});

		rssiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // When the intent has no "rssi" extra, the view shows 0.
                int rssi = intent.getIntExtra("rssi",0);
                rssiValue.setText(String.valueOf(rssi));
            }
        };
		// The action string must match the sender's character for character, exactly as written
		// here.
		LocalBroadcastManager.getInstance(this).registerReceiver(rssiReceiver, new IntentFilter("come.vigo.actin.GET_RSSI_VALUE"));

		Button findVigo = (Button) findViewById(R.id.found_vigo);
		findVigo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(new Intent("com.velvinex.action.FOUND_VIGO"));
			}
		});
	}

    @Override
    protected void onPause() {
        super.onPause();
        // This is sent on every pause, so finishing the screen sends FOUND_VIGO twice, once here
        // and once in onDestroy.
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(new Intent("com.velvinex.action.FOUND_VIGO"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(rssiReceiver);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(new Intent("com.velvinex.action.FOUND_VIGO"));
    }
}
