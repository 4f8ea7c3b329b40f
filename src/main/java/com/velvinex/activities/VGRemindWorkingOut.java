/*
 * Lets the user pick a workout reminder interval from nine rows. The adapter's initial row comes
 * from getRemindTimeID, which reads the stored string and also seeds currentRemindTime. Tapping a
 * row rehighlights it and sets currentRemindTime from its position. The save button and the action
 * bar arrow write the value into settingInformation before finishing, but the hardware Back key
 * finishes without saving. setRemindTime and getRemindTimeID hold the same position-to-string
 * table, so a change to one must be made in the other.
 */
package com.velvinex.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.velvinex.adapter.VGSelectActivityAdapter;
import com.velvinex.alertness.R;
import com.velvinex.entity.VGSelectActivityItemBean;
import com.velvinex.util.RemindTimeDataHolder;

import java.util.ArrayList;
import java.util.List;

public class VGRemindWorkingOut extends VGBaseSelectActivity {
	
	private VGSelectActivityAdapter remindTimeAdapter;
	private List<VGSelectActivityItemBean> dataList;
	private ListView listView;
	private String currentRemindTime;
	private Button saveButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_select_layout);
		barTitleTextView.setText(getResources().
				getString(R.string.select_when_to_remind_working_out));
		initeList();
		setOnActionBarArrowPressEvent();
		saveButton = (Button)findViewById(R.id.activity_list_save_button);
		saveButton.setText("save");
		saveButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(currentRemindTime!=null){
					// currentRemindTime is null only when nothing was stored and no row was
					// tapped, and in that case the stored setting is left untouched.
					settingInformation.setRemindTime(currentRemindTime);
				}
				finish();
			}		
		});
	}
	
	private void setOnActionBarArrowPressEvent(){
		// The arrow lives in the custom action bar view, which must already be set when this runs.
		ImageButton backImageButton = (ImageButton)(actionBar.getCustomView().findViewById(R.id.activity_list_back_arrow_button));
		backImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentRemindTime!=null){
					settingInformation.setRemindTime(currentRemindTime);
				}
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike save and the arrow, Back discards any row tapped in this visit.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return false;
	}
	
	private void initeList() {
		listView = (ListView) findViewById(R.id.select_acitvity_list);
		dataList = new ArrayList<VGSelectActivityItemBean>();
		// Every row has the same label; only positions 0 to 8 matter, because those are the
		// indices setRemindTime maps.
		for (int itemID = 0; itemID < 9; itemID++) {
			dataList.add(itemID, new VGSelectActivityItemBean(itemID, 0,
					"Remind to work out"));
		}
		// getRemindTimeID runs before any tap, so currentRemindTime already holds the stored value
		// and saving without a tap writes it back unchanged.
		remindTimeAdapter = new VGSelectActivityAdapter(this, dataList,getRemindTimeID());
		listView.setAdapter(remindTimeAdapter);
		listView.setOnItemClickListener(listener);
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// All visible rows are reset to the low gray before the tapped view gets the mid gray,
			// so only one row stays highlighted.
			resetAllItemColor();
			setRemindTime(position);
			view.setBackgroundColor(getResources().getColor(R.color.graymid));
		}
		
	};
	
	/**
	 * A position outside 0 to 8 matches no branch and leaves currentRemindTime as it was.
	 */
	private void setRemindTime(int itemID) {
		if (itemID == 0) {
			currentRemindTime = "30 minutes";
		} else if (itemID == 1) {
			currentRemindTime = "1 hour";
		} else if (itemID == 2) {
			currentRemindTime = "1.5 hours";
		} else if (itemID == 3) {
			currentRemindTime = "2 hours";
		} else if (itemID == 4) {
			currentRemindTime = "2.5 hours";
		} else if (itemID == 5) {
			currentRemindTime = "3 hours";
		} else if (itemID == 6) {
			currentRemindTime = "3.5 hours";
		} else if (itemID == 7) {
			currentRemindTime = "4 hours";
		} else if (itemID == 8) {
			currentRemindTime = "0.05 hours";
		}

	}
	
	private void resetAllItemColor() {

		for (int i = 0; i < dataList.size(); i++) {
			View item = listView.getChildAt(i);
			// only visible rows exist as child views
			if (item != null)
				item.setBackgroundColor(getResources().getColor(R.color.graylow));
		}
	}
	
	private int getRemindTimeID(){
		int remindID = 0;
		currentRemindTime = settingInformation.getRemindTime();
			// Both null and an unrecognised string select row 0, but currentRemindTime keeps the
			// stored string as it is.
			if(currentRemindTime == null){
				remindID = 0;
			}else if(currentRemindTime.equals("30 minutes")){
				remindID = 0;
			}else if(currentRemindTime.equals("1 hour")){
				remindID = 1;
			}else if(currentRemindTime.equals("1.5 hours")){
				remindID = 2;
			}else if(currentRemindTime.equals("2 hours")){
				remindID = 3;
			}else if(currentRemindTime.equals("2.5 hours")){
				remindID = 4;
			}else if(currentRemindTime.equals("3 hours")){
				remindID = 5;
			}else if(currentRemindTime.equals("3.5 hours")){
				remindID = 6;
			}else if(currentRemindTime.equals("4 hours")){
				remindID = 7;
			}else if(currentRemindTime.equals("0.05 hours")){
				remindID = 8;
			}
		
		return remindID;
	}
	
	/**
	 * "30 minutes" becomes 0.5. Any other string keeps the text before the space that precedes the
	 * first "h": for "1.5 hours", indexOf gives 4, so substring(0,3) is "1.5" and the time is 1.5.
	 */
	private static void convertSettedReminderTime(String remindTime){
		RemindTimeDataHolder remindTimeDataHolder = RemindTimeDataHolder.getInstance();
		if(remindTime.equals("30 minutes")){
			remindTimeDataHolder.setTime(0.5);
		}else{
			String time = remindTime.substring(0,remindTime.indexOf("h")-1);
			remindTimeDataHolder.setTime(Double.valueOf(time));
		}
	}
	
}
