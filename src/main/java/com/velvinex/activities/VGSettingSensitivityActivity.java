/*
 * Lets the user set the sensitivity to Low, Medium or High from three rows and stores it in
 * settingInformation. initiateList calls getSensitivityID, which fills currentSensitivity from
 * settingInformation and returns the row index passed to the adapter. A row click updates only
 * currentSensitivity and the highlight. The save button and the action bar arrow store
 * currentSensitivity and finish, while the hardware back key finishes without storing.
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

public class VGSettingSensitivityActivity extends VGBaseSelectActivity
{
	private Button saveButton;
	private ListView listView;
	private VGSelectActivityAdapter sensitivityAdapter;
	private List<VGSelectActivityItemBean> dataList;
	private String currentSensitivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_select_layout);
		barTitleTextView.setText(getResources().getString(R.string.select_sensitivity));
		initiateList();
		setOnActionBarArrowPressEvent();
		
		saveButton = (Button)findViewById(R.id.activity_list_save_button);
		saveButton.setText(getResources().getString(R.string.save_profile));
		// Writes only a non-null value; currentSensitivity is null just when nothing was stored
		// and no row was clicked.
		saveButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//save
				if(currentSensitivity != null)
				{
					settingInformation.setSensitivity(currentSensitivity);
				}
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back finishes without setSensitivity, so a row picked since opening is discarded.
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
		// Three rows match positions 0, 1 and 2 in setSensitivity; any higher position would also
		// map to High.
		for(int index = 0; index < 3; index++)
		{
			dataList.add(index, new VGSelectActivityItemBean(index, 0, "Sensitivity"));
		}
		sensitivityAdapter = new VGSelectActivityAdapter(this, dataList, getSensitivityID());
		listView.setAdapter(sensitivityAdapter);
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
				if(currentSensitivity != null)
				{
					settingInformation.setSensitivity(currentSensitivity);
				}
				
				finish();
			}
		});
	}
	
	/**
	 * Low gives row 0, Medium row 1 and High row 2; null or any other string falls to row 0.
	 * Filling currentSensitivity here makes an immediate save write the stored value back as it
	 * was, even an unknown one.
	 */
	private int getSensitivityID()
	{
		int id = 0;
		currentSensitivity = settingInformation.getSensitivity();
		if(currentSensitivity != null)
		{
			if(currentSensitivity.equals("Low"))
			{
				id = 0;
			}
			else if(currentSensitivity.equals("Medium"))
			{
				id = 1;
			}
			else if(currentSensitivity.equals("High"))
			{
				id = 2;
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

	/**
	 * Position 0 is Low, 1 is Medium, and every other position is High, so for example position 2
	 * stores High.
	 */
	private void setSensitivity(int index)
	{
		if(index == 0)
		{
			currentSensitivity = "Low";
		}
		else if(index == 1)
		{
			currentSensitivity = "Medium";
		}
		else
		{
			currentSensitivity = "High";
		}
	}
	
	
	private OnItemClickListener listener = new OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) 
		{
			// Clearing all rows to graylow and then marking the clicked row graymid keeps exactly
			// one highlighted row.
			resetAllItemColor();
			setSensitivity(position);
			view.setBackgroundColor(getResources().getColor(R.color.graymid));
		}
	};
}
