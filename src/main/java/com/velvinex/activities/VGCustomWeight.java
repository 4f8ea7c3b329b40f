/*
 * Lets the user choose a weight range from a ten-row list. During setup, getWeightID loads the
 * stored range string from the inherited settingInformation and turns it into the row to
 * preselect, leaving that string in currentWeight. Tapping a row resets the visible rows'
 * backgrounds, maps the row to its range string and highlights the tapped row. Save and the action
 * bar back arrow both store currentWeight and close the screen. The hardware back key closes
 * without storing.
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

public class VGCustomWeight extends VGBaseSelectActivity {
    private List<VGSelectActivityItemBean> dataList;
    private VGSelectActivityAdapter weightAdapter;
    private ListView listView;
    /**
     * Already filled by getWeightID during setup, so Save writes back the loaded value even when
     * no row was tapped. It is null only when nothing was stored and nothing was tapped.
     */
    private String currentWeight;
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_select_layout);
        barTitleTextView.setText(getResources().getString(R.string.select_weight));
        initeList();
        setOnActionBarArrowPressEvent();
        saveButton = (Button) findViewById(R.id.activity_list_save_button);
        saveButton.setText("save");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null value is never written, so the stored setting stays as it was.
                if (currentWeight != null) {
                    settingInformation.setCustomWeight(currentWeight);
                }
                finish();
            }
        });
    }

    private void setOnActionBarArrowPressEvent() {
        // The arrow lives in the inherited action bar's custom view, so that view must be set up
        // before this runs.
        ImageButton backImageButton = (ImageButton) actionBar.getCustomView().findViewById(R.id.activity_list_back_arrow_button);
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentWeight != null) {
                    settingInformation.setCustomWeight(currentWeight);
                }
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isPressed = false;
        // Unlike Save and the arrow, the hardware back key discards any tapped choice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            isPressed = true;
        }
        return isPressed;
    }

    private void initeList() {
        listView = (ListView) findViewById(R.id.select_acitvity_list);
        dataList = new ArrayList<VGSelectActivityItemBean>();
        // Exactly ten rows, ids 0 to 9, matching the ids used by setWeightID and getWeightID.
        // Changing the count means changing both mappings.
        for (int itemID = 0; itemID < 10; itemID++) {
            dataList.add(itemID, new VGSelectActivityItemBean(itemID, 0, "Please select your weight"));
        }
        // getWeightID also sets currentWeight as a side effect, not only the row id.
        weightAdapter = new VGSelectActivityAdapter(this, dataList, getWeightID());
        listView.setAdapter(weightAdapter);
        // The listener field is initialised when the object is constructed, which happens before
        // onCreate, so it is non-null here.
        listView.setOnItemClickListener(listener);
    }

    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int itemID, long id) {
            // Reset runs first; in the other order it would overwrite the new highlight.
            resetAllItemColor();
            setWeightID(itemID);
            view.setBackgroundColor(getResources().getColor(R.color.graymid));
        }
    };

    /**
     * Any id above 8 maps to "over 180lbs". These strings must match getWeightID exactly, or
     * the stored value reopens as row 0.
     */
    private void setWeightID(int itemID) {
        if (itemID == 0) {
            currentWeight = "less than 100 lb";
        } else if (itemID == 1) {
            currentWeight = "100lbs ~110lbs";
        } else if (itemID == 2) {
            currentWeight = "110lbs ~120lbs";
        } else if (itemID == 3) {
            currentWeight = "120lbs ~130lbs";
        } else if (itemID == 4) {
            currentWeight = "130lbs ~140lbs";
        } else if (itemID == 5) {
            currentWeight = "140lbs ~150lbs";
        } else if (itemID == 6) {
            currentWeight = "150lbs ~160lbs";
        } else if (itemID == 7) {
            currentWeight = "160lbs ~170lbs";
        } else if (itemID == 8) {
            currentWeight = "170lbs ~180lbs";
        } else {
            currentWeight = "over 180lbs";
        }
    }

    private void resetAllItemColor() {
        for (int i = 0; i < dataList.size(); i++) {
            View item = listView.getChildAt(i);
            // only visible rows exist as child views
            if (item != null) {
                item.setBackgroundColor(getResources().getColor(R.color.graylow));
            }
        }
    }

    /**
     * Example: a stored "130lbs ~140lbs" returns 4. Because ID starts at 0, null or any unmatched
     * string returns row 0.
     */
    private int getWeightID() {
        int ID = 0;
        currentWeight = settingInformation.getCustomWeight();
        if (currentWeight == null || currentWeight.equals("less than 100 lb")) {
            ID = 0;
        } else if (currentWeight.equals(("100lbs ~110lbs"))) {
            ID = 1;
        } else if (currentWeight.equals("110lbs ~120lbs")) {
            ID = 2;
        } else if (currentWeight.equals("120lbs ~130lbs")) {
            ID = 3;
        } else if (currentWeight.equals("130lbs ~140lbs")) {
            ID = 4;
        } else if (currentWeight.equals("140lbs ~150lbs")) {
            ID = 5;
        } else if (currentWeight.equals("150lbs ~160lbs")) {
            ID = 6;
        } else if (currentWeight.equals("160lbs ~170lbs")) {
            ID = 7;
        } else if (currentWeight.equals("170lbs ~180lbs")) {
            ID = 8;
        } else if (currentWeight.equals("over 180lbs")) {
            ID = 9;
        }
        return ID;

    }
}
