/*
 * Lets the user choose the night LED colour from two rows, Blue at position 0 and Red at position
 * 1, and writes the choice to settingInformation. initiateList calls getNightLEDID, which reads
 * the stored colour into currentNightLED and gives the row index the adapter receives. Clicking a
 * row changes only currentNightLED and the highlight. The save button and the action bar arrow
 * both store currentNightLED before finishing, while the hardware back key finishes without
 * storing anything.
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

public class VGSettingNightActivity extends VGBaseSelectActivity
{
	private Button saveButton;
	private ListView listView;
	private VGSelectActivityAdapter nightLEDAdapter;
	private List<VGSelectActivityItemBean> dataList;
	private String currentNightLED;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_select_layout);
		barTitleTextView.setText(getResources().getString(R.string.select_night_led));
		initiateList();
		setOnActionBarArrowPressEvent();
		
		saveButton = (Button)findViewById(R.id.activity_list_save_button);
		saveButton.setText(getResources().getString(R.string.save_profile));
		// A null currentNightLED means settingInformation had no night LED and no row was picked,
		// so nothing is written.
		saveButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//save
				if(currentNightLED != null)
				{
					settingInformation.setNightLED(currentNightLED);
				}
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The back key skips setNightLED, so a choice made since opening is lost; only the save
		// button and the arrow keep it.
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
		// Two rows for the two colours; setNightLED turns every position except 0 into Red.
		for(int index = 0; index < 2; index++)
		{
			dataList.add(index, new VGSelectActivityItemBean(index, 0, "Night LED"));
		}
		nightLEDAdapter = new VGSelectActivityAdapter(this, dataList, getNightLEDID());
		listView.setAdapter(nightLEDAdapter);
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
				if(currentNightLED != null)
				{
					settingInformation.setNightLED(currentNightLED);
				}
				finish();
			}
		});
	}
	
	/**
	 * Blue maps to row 0, Red to row 1, and null or an unknown string to row 0. Because
	 * currentNightLED is filled here, pressing save at once stores the same value that was read,
	 * unchanged.
	 */
	private int getNightLEDID()
	{
		int id = 0;
		currentNightLED = settingInformation.getNightLED();
		if(currentNightLED != null)
		{
			if(currentNightLED.equals("Blue"))
			{
				id = 0;
			}
			else if(currentNightLED.equals("Red"))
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
	private void setNightLED(int index)
	{
		if(index == 0)
		{
			currentNightLED = "Blue";
		}
		else
		{
			currentNightLED = "Red";
		}
	}
	
	private OnItemClickListener listener = new OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) 
		{
			// Every row is reset to graylow before the clicked one turns graymid, leaving a single
			// highlighted row.
			resetAllItemColor();
			setNightLED(position);
			view.setBackgroundColor(getResources().getColor(R.color.graymid));
		}
	};
	
}
