/*
 * Lets the user pick one of four sounds for the almost-asleep alert. getMusicID sets the adapter's
 * starting row from the stored name and initialises currentMusic as a side effect. A tap clears
 * every row's highlight, plays a preview through the inherited player, records the name in
 * currentMusic and highlights the tapped view. Only the save button stores the name in
 * settingInformation; the arrow and the Back key just finish. onDestroy stops the preview. Three
 * methods map positions to names in the same order and must be edited together.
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

import java.util.ArrayList;
import java.util.List;

public class VGSettingAlmostAsleepActivity extends VGBaseSelectActivity{
	
	private VGSelectActivityAdapter almostAsleepMusicAdapter;
	private List<VGSelectActivityItemBean> dataList;
	private ListView listView;
	private String currentMusic;
	private Button saveButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_select_layout);
		
		saveButton = (Button) findViewById(R.id.activity_list_save_button);
		barTitleTextView.setText(getResources().getString(R.string.select_music));
		saveButton.setText(getResources().getString(R.string.save_profile));
		
		setButtonOnClickEvent();
		initiateList();
		setOnActionBarArrowPressEvent();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The preview is halted when the activity is destroyed, so sound does not outlive the
		// screen.
		if(mediaPlayer!=null){
			mediaPlayer.stop();
		}	
	}
	
	private void setButtonOnClickEvent(){
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With no settingInformation, nothing is saved and the activity does not finish.
				if(settingInformation!=null){
					settingInformation.setAlmostAsleepMusic(currentMusic);
					finish();
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return false;
	}
	
	private void initiateList(){
		listView = (ListView) findViewById(R.id.select_acitvity_list);
		dataList = new ArrayList<VGSelectActivityItemBean>();
		
		// Positions 0 to 3 are the only ones the mapping methods name individually.
		for (int itemID = 0; itemID < 4; itemID++) {
			dataList.add(itemID, new VGSelectActivityItemBean(itemID, 0,
					"AlmostAsleepMusic"));
		}
		// Calling getMusicID here sets currentMusic, so saving immediately rewrites the stored
		// choice unchanged.
		almostAsleepMusicAdapter = new VGSelectActivityAdapter(this, dataList,getMusicID());
		listView.setAdapter(almostAsleepMusicAdapter);
		listView.setOnItemClickListener(listener);
	}
	
	private void setOnActionBarArrowPressEvent(){
		ImageButton backImageButton = (ImageButton)actionBar.getCustomView().findViewById(R.id.activity_list_back_arrow_button);
		backImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Leaving by the arrow discards a tapped but unsaved choice.
				finish();
			}
		});
	}
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			resetAllItemColor();
			playMusic(position);
			setAlmostAsleepMusic(position);
			view.setBackgroundColor(getResources().getColor(R.color.graymid));
		}	
	};
	
	private int getMusicID(){
		int musicID = 0;
		currentMusic = settingInformation.getAlmostAsleepMusic();
			// A null or unrecognised stored name highlights row 0 but stays in currentMusic as
			// read.
			if(currentMusic == null){
				musicID = 0;
			}else if(currentMusic.equals("Tired")){
				musicID = 0;
			}else if(currentMusic.equals("Sleeping")){
				musicID = 1;
			}else if(currentMusic.equals("Clock Alarm")){
				musicID = 2;
			}else if(currentMusic.equals("Call Alert")){
				musicID = 3;
			}
		return musicID;
	}
	/**
	 * Resets one child per list item and expects a child view to exist at each index below
	 * dataList.size().
	 */
	private void resetAllItemColor() {
		for (int i = 0; i < dataList.size(); i++) {
			View item = listView.getChildAt(i);
			item.setBackgroundColor(getResources().getColor(R.color.graylow));
		}
	}
	/**
	 * Row 2 ("Clock Alarm") plays the clock alarm. Row 3 ("Call Alert") and any higher position
	 * fall through to the last branch, the call alert.
	 */
	private void playMusic(int itemID){
		if(itemID == 0){
			playTiredMusic();
		}else if(itemID == 1){
			playSleepingMusic();
		}else if(itemID == 2){
			playClockAlarmTypeMusic();
		}else{
			playCallTypeMusic();
		}
	}
	
	/**
	 * Anything from position 3 up becomes "Call Alert", in step with playMusic; position 2 gives
	 * "Clock Alarm", which getMusicID turns back into 2.
	 */
	private void setAlmostAsleepMusic(int itemID){
		if(itemID == 0){
			currentMusic = "Tired";
		}else if(itemID == 1){
			currentMusic = "Sleeping";
		}else if(itemID == 2){
			currentMusic = "Clock Alarm";
		}else{
			currentMusic = "Call Alert";
		}
	}

}
