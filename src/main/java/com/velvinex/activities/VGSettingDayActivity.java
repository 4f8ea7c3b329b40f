/*
 * Lets the user pick the day LED colour from two rows, Orange at position 0 and Red at position 1,
 * and stores the pick in settingInformation. onCreate builds the list through initiateList, and
 * its getDayLEDID call loads the stored colour into currentDayLED and chooses the row index handed
 * to the adapter. A row click only changes currentDayLED and the row highlight. The value is
 * stored when the save button or the action bar arrow is pressed, while the hardware back key
 * closes the screen without storing it.
 */
package com.velvinex.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.velvinex.adapter.VGSelectActivityAdapter;
import com.velvinex.alertness.R;
import com.velvinex.entity.VGSelectActivityItemBean;

import java.util.ArrayList;
import java.util.List;

public class VGSettingDayActivity extends VGBaseSelectActivity
{
	private Button saveButton;
	private ListView listView;
	private VGSelectActivityAdapter dayLEDAdapter;
	private List<VGSelectActivityItemBean> dataList;
	private String currentDayLED;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_select_layout);
		barTitleTextView.setText(getResources().getString(R.string.select_day_led));
		initiateList();
		setOnActionBarArrowPressEvent();
		
		saveButton = (Button)findViewById(R.id.activity_list_save_button);
		saveButton.setText(getResources().getString(R.string.save_profile));
		// Nothing is written when currentDayLED is null, which happens only if settingInformation
		// held no day LED and no row was clicked.
		saveButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//save
				if(currentDayLED != null)
				{
					settingInformation.setDayLED(currentDayLED);
				}
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Unlike the save button and the arrow, the back key finishes without calling setDayLED,
		// so a clicked but unsaved colour is dropped.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return false;
	}
	
	private void initiateList()
	{
		listView = (ListView)findViewById(R.id.select_acitvity_list);
		dataList = new ArrayList<VGSelectActivityItemBean>();
		// Two rows match the two colours that setDayLED and getDayLEDID map; any position other
		// than 0 would be saved as Red.
		for(int index = 0; index < 2; index++)
		{
			dataList.add(index, new VGSelectActivityItemBean(index, 0, "Day LED"));
		}
		dayLEDAdapter = new VGSelectActivityAdapter(this, dataList, getDayLEDID());
		listView.setAdapter(dayLEDAdapter);
		listView.setOnItemClickListener(listener);
	}
	
	private void setOnActionBarArrowPressEvent()
	{
		ImageButton backImageButton = (ImageButton)actionBar.getCustomView().findViewById(R.id.activity_list_back_arrow_button);
		backImageButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(currentDayLED != null)
				{
					settingInformation.setDayLED(currentDayLED);
				}
				finish();
			}
		});
	}
	
	/**
	 * Maps the stored colour to a row: Orange gives 0, Red gives 1, and null or any other string
	 * gives 0. It also seeds currentDayLED, so saving without a click writes back the stored
	 * value, even one that is neither colour.
	 */
	private int getDayLEDID()
	{
		int id = 0;
		currentDayLED = settingInformation.getDayLED();
		if(currentDayLED != null)
		{
			if(currentDayLED.equals("Orange"))
			{
				id = 0;
			}
			else if(currentDayLED.equals("Red"))
			{
				id = 1;
			}
		}
		
		return id;
	}
	
	private void resetAllItemColor()
	{
		for(int index = 0; index < dataList.size(); index++)
		{
			View item = listView.getChildAt(index);
			item.setBackgroundColor(getResources().getColor(R.color.graylow));
		}
	}
	private void setDayLED(int index)
	{
		if(index == 0)
		{
			currentDayLED = "Orange";
		}
		else
		{
			currentDayLED = "Red";
		}
	}
	
	private OnItemClickListener listener = new OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) 
		{
			// All rows are painted graylow first and then the clicked row graymid, so only one row
			// stays highlighted.
			resetAllItemColor();
			setDayLED(position);
			view.setBackgroundColor(getResources().getColor(R.color.graymid));
		}
	};
}
