/*
 * Builds a settings list whose all-alert switch is always drawn off, with one row per SettingEnum
 * constant. The constructor loads stored values from SettingInformation into the enum constants
 * through initiateAdapter. getView then inflates the layout named by the constant at each position
 * and fills it according to that constant's type code. The supplied list sets the row count, but
 * row content comes only from the enum, so the list must not be longer than the enum's fourteen
 * constants. Switch rows write changes straight back to SettingInformation, and turning the
 * all-alert switch on also fires the callback registered through setInterface.
 */
package com.velvinex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.velvinex.alertness.R;
import com.velvinex.interfaces.VGEnableAllAlertInterface;
import com.velvinex.util.SettingInformation;
import com.velvinex.util.SettingItemBean;

import java.util.List;

@SuppressLint("ResourceAsColor") public class
VGSettingLayoutDisableAllAlertAdapter extends BaseAdapter  {

    /**
     * Built from the constructor's context; getView inflates a fresh row from it on every call.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Only its size matters to the list view, through getCount; getItem returns its entries, but
     * getView never reads them.
     */
    private List<SettingItemBean> mDataList;

    /**
     * Null until setInterface runs, and the all-alert listener calls it directly, so it has to be
     * set before the user can turn that switch on.
     */
    private VGEnableAllAlertInterface enableAllAlertInterface;

    /**
     * Row type codes compared against SettingEnum.getType() in getView. The divider (2) has no
     * case and comes back as the bare inflated layout; general rows (8) get their label.
     */
    private static final int SETTINGS_ALL_ALERT_TYPE = 1;
    private static final int SETTINGS_CHOOSE_TYPE = 4;
    private static final int SETTINGS_CHOOSE_WITH_TITLE_TYPE = 5;
    private static final int SETTINGS_DIVIDER_TYPE = 2;
    private static final int SETTINGS_GENERAL_TYPE = 8;
    /**
     * initiateAdapter reads stored settings from it, and the switch listeners in getView write
     * back to it.
     */
    private SettingInformation settingInformation;

    /**
     * values() returns a new array, but its elements are the enum singletons, so anything written
     * into them is shared by every instance of this adapter and outlives it.
     */
    SettingEnum itemValues[] = SettingEnum.values();



    /**
     * Indexes into itemValues that must equal each constant's position in SettingEnum; for
     * example, Remind_Working_out is the eleventh constant, hence 10.
     */
    private final int VIBRATE_ON_HEAD_DOWN = 0;
    private final int ENABLE_ALL_ALERT = 1;
    private final int SENSITIVITY_CHOOSE = 3;
    private final int REMIND_TIME_CHOOSE = 10;
    private final int INCOMING_CALL = 11;
    private final int CUSTOM_WEIGHT_CHOOSE = 13;



    /**
     * Loads the stored settings before any row is drawn, so the first getView already shows them.
     */
    public VGSettingLayoutDisableAllAlertAdapter(Context context, List<SettingItemBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = list;
        settingInformation = new SettingInformation(context);
        initiateAdapter();
    }


    /**
     * Copies stored strings into the choose rows and stored flags into the three switch rows of
     * the shared enum constants. getView in this class never reads those flags, because it asks
     * settingInformation directly for the switch rows. The method is public so a caller can reload
     * the values after settings change.
     */
    public void initiateAdapter()
    {


        itemValues[SENSITIVITY_CHOOSE].setValue(settingInformation.getSensitivity());
        itemValues[VIBRATE_ON_HEAD_DOWN].setChecked(settingInformation.isVibrateOnHeadDown());
        itemValues[REMIND_TIME_CHOOSE].setValue(settingInformation.getRemindTime());
        itemValues[INCOMING_CALL].setChecked(settingInformation.isVibrateOnPhoneCall());
        itemValues[CUSTOM_WEIGHT_CHOOSE].setValue(settingInformation.getCustomWeight());



        if (settingInformation.enableAllAlert())
            itemValues[ENABLE_ALL_ALERT].setChecked(true);

        else
            itemValues[ENABLE_ALL_ALERT].setChecked(false);
    }

    /**
     * Registers the callback fired once the all-alert switch is turned on.
     */
    public void setInterface(VGEnableAllAlertInterface enableAllAlertInterface)
    {
        this.enableAllAlertInterface = enableAllAlertInterface;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public SettingItemBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because the rows are fixed by enum order.
        return position;
    }

    /**
     * Ignores convertView and inflates a new row on each call, so every bind starts from the
     * layout's defaults and reapplies the current state. The position indexes SettingEnum
     * directly; for example, position 3 gives Sensitivity, a type-5 row showing its title, its
     * label and the stored sensitivity string.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final SettingEnum enumset = itemValues[position];
        View view = mLayoutInflater.inflate(enumset.getResId(), null);

        switch (enumset.getType())
        {

            case SETTINGS_GENERAL_TYPE:
            {
                TextView generalLabelText = (TextView) view.findViewById(R.id.settings_item_general_label);
                generalLabelText.setText(enumset.getLabel());

                break;
            }

            // Used by Remind_Working_out and Custom_Weight; the value text is whatever string
            // initiateAdapter stored on the constant.
            case SETTINGS_CHOOSE_TYPE:
            {
                TextView chooseLabelText = (TextView) view.findViewById(R.id.settings_item_choose_label);
                chooseLabelText.setText(enumset.getLabel());
                final TextView chooseValueText = (TextView) view.findViewById(R.id.settings_item_choose_value);
                chooseValueText.setText(enumset.getValue());

                break;
            }

            case SETTINGS_CHOOSE_WITH_TITLE_TYPE:
            {

                TextView chooseWithHeadLabelText = (TextView) view.findViewById(R.id.settings_item_choose_with_head_label);
                chooseWithHeadLabelText.setText(enumset.getLabel());
                TextView chooseWithHeadTitleText = (TextView) view.findViewById(R.id.settings_item_choose_with_head_title);
                chooseWithHeadTitleText.setText(enumset.getTitle());
                final TextView chooseWithHeadValueText = (TextView) view.findViewById(R.id.settings_item_choose_with_head_value);
                chooseWithHeadValueText.setText(enumset.getValue());

                break;
            }


            case SETTINGS_ALL_ALERT_TYPE:
            {
                TextView allAlertLabelText = (TextView) view.findViewById(R.id.settings_all_alert_label);
                allAlertLabelText.setText(enumset.getLabel());

                final Switch toggleButton = (Switch) view.findViewById(R.id.settings_all_alert_switch);

                // The all-alert switch is drawn off whatever is stored, while the other two switch
                // rows show their stored flags. setChecked runs before the listener is attached,
                // so this initial state writes nothing back.
                if (position == ENABLE_ALL_ALERT)
                    toggleButton.setChecked(false);

                else if (position == VIBRATE_ON_HEAD_DOWN)
                    toggleButton.setChecked(settingInformation.isVibrateOnHeadDown());

                else if (position == INCOMING_CALL)
                    toggleButton.setChecked(settingInformation.isVibrateOnPhoneCall());

                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // For the all-alert switch, only turning it on has an effect: it stores
                        // true and notifies the callback, and turning it back off is ignored. The
                        // head-down and phone-call rows store whichever state they are moved to.
                        if (position == ENABLE_ALL_ALERT)
                        {
                            if (isChecked)
                            {
                                settingInformation.enableAllAlert(true);
                                enableAllAlertInterface.onEnableAllAlertChange();
                            }

                        }

                        else if (position == VIBRATE_ON_HEAD_DOWN)
                        {
                            settingInformation.setVibrateOnHeadDown(isChecked);
                        }


                        else if (position == INCOMING_CALL)
                        {
                            settingInformation.setVibrateOnPhoneCall(isChecked);
                        }


                    }
                });
                break;
            }




        }

        return view;
    }


    public void removeItem(SettingItemBean messageModel) {

    }

    /**
     * One constant per row, declared in display order; the constructor arguments are title, label,
     * icon resource (0 here for all), row type code and layout resource. Inserting or reordering
     * constants shifts every index constant in the adapter.
     */
    public static enum SettingEnum {

        VibrateOnHeadDown(" ", "Vibrate on head droop", 0, SETTINGS_ALL_ALERT_TYPE, R.layout.item_all_alert),
        EnableAlerts(" ", "Enable all drowsiness alerts", 0, SETTINGS_ALL_ALERT_TYPE, R.layout.item_all_alert),
        Divider1("", "", 0, SETTINGS_DIVIDER_TYPE, R.layout.item_divider),
        Sensitivity("Sensitivity", "Sensitivity Level", 0, SETTINGS_CHOOSE_WITH_TITLE_TYPE, R.layout.item_choose_with_head),
        Divider5("", "", 0, SETTINGS_DIVIDER_TYPE, R.layout.item_divider),
        SystemUpdate("", "System update", 0, SETTINGS_GENERAL_TYPE, R.layout.item_general_layout),
        Re_pair_Vigo("", "Re-pair Vigo", 0, SETTINGS_GENERAL_TYPE, R.layout.item_general_layout),
        Support("", "Support", 0, SETTINGS_GENERAL_TYPE, R.layout.item_general_layout),
        Logout("", "Logout", 0, SETTINGS_GENERAL_TYPE, R.layout.item_general_layout),
        FindVigo("", "Find Vigo", 0, SETTINGS_GENERAL_TYPE, R.layout.item_general_layout),


        Remind_Working_out("", "Remind Working Out", 0, SETTINGS_CHOOSE_TYPE, R.layout.item_choose),
        Incoming_Call("", "Vibrate on Phone Call", 0, SETTINGS_ALL_ALERT_TYPE, R.layout.item_all_alert),
        New_MAIN("", "New Main", 0, SETTINGS_GENERAL_TYPE, R.layout.item_general_layout),
        Custom_Weight("", "Please Choose Your Weight", 0, SETTINGS_CHOOSE_TYPE, R.layout.item_choose);



        private String title;
        private String label;
        private int imageId;
        private int type;
        private int resourceId;
        /**
         * Defaults to false; initiateAdapter sets it for the three switch rows.
         */
        private boolean isChecked;
        /**
         * Null until initiateAdapter sets it; only the choose and choose-with-title rows display
         * it.
         */
        private String settingValue;


        private SettingEnum(String title, String label, int imageId, int type, int resourceId) {
            this.title = title;
            this.label = label;
            this.type = type;
            this.imageId = imageId;
            this.resourceId = resourceId;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public int getType() {
            return type;
        }

        public int getResId() {
            return resourceId;
        }

        public void setValue(String value) {
            settingValue = value;
        }

        public String getValue() {
            return settingValue;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

    }
}
