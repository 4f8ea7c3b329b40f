/*
 * Builds the full settings list shown with the all-alert switch drawn on, with one row per
 * SettingEnum constant, including switches for the audio, LED and vibration channels and choose
 * rows for their options. The constructor copies stored settings from SettingInformation into the
 * enum constants through initiateAdapter. getView then inflates each constant's layout and fills
 * it by type code. The supplied list sets the row count, but content comes only from the enum, so
 * the list must not exceed its twenty-four constants. Switch listeners write changes back to
 * SettingInformation, and turning all alerts off also fires the callback passed to setInterface.
 */
package com.velvinex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.velvinex.alertness.R;
import com.velvinex.interfaces.VGEnableAllAlertInterface;
import com.velvinex.util.SettingInformation;
import com.velvinex.util.SettingItemBean;

import java.util.List;

@SuppressLint("ResourceAsColor") public class
VGSettingLayoutEnableAllAlertAdapter extends BaseAdapter {

    /**
     * Created once in the constructor and used by getView to inflate a new view for every row.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Supplies the row count only; getView takes all row content from itemValues instead.
     */
    private List<SettingItemBean> mDataList;

    /**
     * Stays null until setInterface is called, and it must be set before the all-alert switch can
     * be turned off, since that listener calls it directly.
     */
    private VGEnableAllAlertInterface enableAllAlertInterface;

    /**
     * Row type codes matched in getView. One-alert rows (3) get a switch, label, title and icon;
     * divider 2 has no case and returns the bare inflated layout; general rows (8) get their label.
     */
    private static final int SETTINGS_ALL_ALERT_TYPE = 1;
    private static final int SETTINGS_DIVIDER_TYPE = 2;
    private static final int SETTINGS_ONE_ALERT_TYPE = 3;
    private static final int SETTINGS_CHOOSE_TYPE = 4;
    private static final int SETTINGS_CHOOSE_WITH_TITLE_TYPE = 5;
    private static final int SETTINGS_GENERAL_TYPE = 8;
    /**
     * Source and sink of every stored setting: initiateAdapter reads from it, and the switch
     * listeners write to it.
     */
    private SettingInformation settingInformation;

    /**
     * A fresh array whose elements are the shared enum singletons, so values and flags stored on
     * them are seen by every instance of this adapter.
     */
    SettingEnum itemValues[] = SettingEnum.values();

    /**
     * Indexes that must match constant positions in SettingEnum; for example, VibrationAlert
     * follows three dividers and the audio and LED groups, which makes it index 11. Any change to
     * the enum order must update these.
     */
    private final int VIBRATE_ON_HEAD_DOWN = 0;
    private final int ENABLE_ALL_ALERT = 1;
    private final int AUDIO_ALERT = 3;
    private final int A_BIT_TIRED = 4;
    private final int ALMOST_ASLEEP = 5;
    private final int LED_ALERT = 7;
    private final int DAY_LED = 8;
    private final int NIGHT_LED = 9;
    private final int VIBRATION_ALERT = 11;
    private final int SENSITIVITY_CHOOSE = 13;
    private final int REMIND_TIME_CHOOSE = 18;
    private final int CUSTOM_WEIGHT_CHOOSE = 19;
    private final int INCOMING_CALL = 20;




    /**
     * Loads stored settings into the enum before the list asks for any row.
     */
    public VGSettingLayoutEnableAllAlertAdapter(Context context, List<SettingItemBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = list;
        settingInformation = new SettingInformation(context);
        initiateAdapter();
    }


    /**
     * Loads option strings for the drowsiness, day/night LED, sensitivity, reminder and weight
     * rows, plus flags for six switch rows, into the shared enum constants. getView reads only the
     * audio, LED and vibration flags; the other switch rows are forced or read from
     * settingInformation. It must run before getView, so those three channel switches start from
     * the stored state.
     */
    public void initiateAdapter()
    {
        itemValues[ALMOST_ASLEEP].setValue(settingInformation.getAlmostAsleepMusic());
        itemValues[A_BIT_TIRED].setValue(settingInformation.getABitTiredMusic());
        itemValues[DAY_LED].setValue(settingInformation.getDayLED());
        itemValues[NIGHT_LED].setValue(settingInformation.getNightLED());
        itemValues[SENSITIVITY_CHOOSE].setValue(settingInformation.getSensitivity());
        itemValues[REMIND_TIME_CHOOSE].setValue(settingInformation.getRemindTime());
        itemValues[CUSTOM_WEIGHT_CHOOSE].setValue(settingInformation.getCustomWeight());
        itemValues[VIBRATE_ON_HEAD_DOWN].setChecked(settingInformation.isVibrateOnHeadDown());
        itemValues[INCOMING_CALL].setChecked(settingInformation.isVibrateOnPhoneCall());


        if (settingInformation.enableAllAlert())
            itemValues[ENABLE_ALL_ALERT].setChecked(true);

        else
            itemValues[ENABLE_ALL_ALERT].setChecked(false);

        if (settingInformation.enableAudioAlert())
            itemValues[AUDIO_ALERT].setChecked(true);

        else
            itemValues[AUDIO_ALERT].setChecked(false);

        if (settingInformation.enableLEDAlert())
            itemValues[LED_ALERT].setChecked(true);

        else
            itemValues[LED_ALERT].setChecked(false);



        if (settingInformation.enableVibrationAlert())
            itemValues[VIBRATION_ALERT].setChecked(true);

        else
            itemValues[VIBRATION_ALERT].setChecked(false);
    }

    /**
     * Registers the callback fired when all alerts are switched off.
     */
    public void setInterface(VGEnableAllAlertInterface enableAllAlertInterface)
    {
        this.enableAllAlertInterface = enableAllAlertInterface;
    }

    @Override
    public int getCount() {
        // This is the size of the supplied list, not of the enum; each position it allows is then
        // used as an enum index.
        return mDataList.size();
    }

    @Override
    public SettingItemBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id because row identity is the enum ordinal.
        return position;
    }

    /**
     * Ignores convertView and inflates anew on each call, so every bind redraws from the current
     * state. For example, position 7 is LEDAlert, type 3, so it gets item_one_alert with its
     * switch taken from LEDAlert's flag, title "LED", label "LED Alert" and the LED icon.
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

            // Choose rows are the drowsiness levels, Day, Night, reminder and weight;
            // initiateAdapter stores a value for each of them.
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

                final Switch allAlertToggleButton = (Switch) view.findViewById(R.id.settings_all_alert_switch);

                // The all-alert switch is drawn on regardless of the stored flag, and the
                // head-down and phone-call rows show their stored flags. Each is set before the
                // listener, so binding the row writes nothing back.
                if (position == ENABLE_ALL_ALERT)
                    allAlertToggleButton.setChecked(true);

                else if (position == VIBRATE_ON_HEAD_DOWN)
                    allAlertToggleButton.setChecked(settingInformation.isVibrateOnHeadDown());

                else if (position == INCOMING_CALL)
                    allAlertToggleButton.setChecked(settingInformation.isVibrateOnPhoneCall());

                allAlertToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Only switching all alerts off acts, by storing false and firing the
                        // callback; switching it back on is ignored. The other two rows persist
                        // whichever state they reach.
                        if (position == ENABLE_ALL_ALERT)
                        {
                            if (!isChecked)
                            {
                                settingInformation.enableAllAlert(false);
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


            // The channel rows sit at positions 3, 7 and 11 and start from the enum's isChecked
            // flag, which initiateAdapter loaded and the listener below keeps current.
            case SETTINGS_ONE_ALERT_TYPE:
            {
                final Switch toggleButton = (Switch) view.findViewById(R.id.settings_one_alert_switch);

                if (enumset.isChecked)
                    toggleButton.setChecked(true);

                else
                    toggleButton.setChecked(false);

                // Attached after setChecked, so binding the row does not write back the state it
                // just read.
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                            if (isChecked)
                            {
                                if (position == ENABLE_ALL_ALERT)
                                    ;

                                else
                                    {

                                        // Routes by position, and any channel row other than audio
                                        // or LED falls through to vibration, which with this enum
                                        // is position 11 only. For example, checking position 3
                                        // stores enableAudioAlert(true).
                                        if (position == AUDIO_ALERT)
                                            settingInformation.enableAudioAlert(true);

                                        else if (position == LED_ALERT)
                                            settingInformation.enableLEDAlert(true);


                                        else
                                        settingInformation.enableVibrationAlert(true);

                                }
                            }

                            else {

                                if (position == ENABLE_ALL_ALERT)
                                {
                                    settingInformation.enableAllAlert(false);
                                    enableAllAlertInterface.onEnableAllAlertChange();
                                }

                                else {

                            // The same routing applies to switching off; for example, unchecking
                            // position 7 stores enableLEDAlert(false).
                            if (position == AUDIO_ALERT)
                                settingInformation.enableAudioAlert(false);


                            else if (position == LED_ALERT)
                                settingInformation.enableLEDAlert(false);


                            else
                                settingInformation.enableVibrationAlert(false);

                                    }

                        }

                        // Records the new state on the shared constant, because the next getView
                        // for this position inflates a fresh switch and reads its state from here.
                        // Without this, a row scrolled back into view would show the flag loaded
                        // at construction.
                        itemValues[position].setChecked(isChecked);
                    }
                });

                // The label, title and icon are filled after the listener is set, and the icon
                // comes from the constant's drawable id.
                TextView oneAlertLabelText = (TextView) view.findViewById(R.id.settings_one_alert_label);
                oneAlertLabelText.setText(enumset.getLabel());
                TextView oneAlertTitlelText = (TextView) view.findViewById(R.id.settings_one_alert_title);
                oneAlertTitlelText.setText(enumset.getTitle());
                ImageView oneAlertImageView = (ImageView) view.findViewById(R.id.settings_one_alert_icon);
                oneAlertImageView.setImageResource(enumset.getImageId());
                break;
            }


        }

        return view;
    }


    public void removeItem(SettingItemBean messageModel) {

    }

    /**
     * The row table in display order, with constructor arguments of title, label, icon resource,
     * type code and layout resource. Only the three channel constants carry an icon, and the rest
     * pass 0. Each constant's value and flag are mutable and shared by every instance of this
     * adapter.
     */
    public static enum SettingEnum {

        VibrateOnHeadDown(" ", "Vibrate on head droop", 0, SETTINGS_ALL_ALERT_TYPE, R.layout.item_all_alert),
        EnableAlerts(" ", "Enable all drowsiness alerts", 0, SETTINGS_ALL_ALERT_TYPE, R.layout.item_all_alert),
        Divider1("", "", 0, SETTINGS_DIVIDER_TYPE, R.layout.item_divider),
        SoundAlert("Audio", "Audio alert", R.drawable.ic_multitrack_audio, SETTINGS_ONE_ALERT_TYPE, R.layout.item_one_alert),
        ABitTired("", " A bit drowsy", 0, SETTINGS_CHOOSE_TYPE, R.layout.item_choose),
        AlmostAsleep("", " Nearing sleep", 0, SETTINGS_CHOOSE_TYPE, R.layout.item_choose),
        Divider2("", "", 0, SETTINGS_DIVIDER_TYPE, R.layout.item_divider),
        LEDAlert("LED", "LED Alert", R.drawable.ic_led, SETTINGS_ONE_ALERT_TYPE, R.layout.item_one_alert),
        Day("", "Day", 0, SETTINGS_CHOOSE_TYPE, R.layout.item_choose),
        Night("", "Night", 0, SETTINGS_CHOOSE_TYPE, R.layout.item_choose),
        Divider3("", "", 0, SETTINGS_DIVIDER_TYPE, R.layout.item_divider),
        VibrationAlert("Vibration", "Vibration Alert", R.drawable.ic_vibr, SETTINGS_ONE_ALERT_TYPE, R.layout.item_one_alert),
        Divider4("", "", 0, SETTINGS_DIVIDER_TYPE, R.layout.item_divider),
        Sensitivity("Sensitivity", "Sensitivity Level", 0, SETTINGS_CHOOSE_WITH_TITLE_TYPE, R.layout.item_choose_with_head),
        Divider5("", "", 0, SETTINGS_DIVIDER_TYPE, R.layout.item_divider),
        SystemUpdate("", "System update", 0, SETTINGS_GENERAL_TYPE, R.layout.item_general_layout),
        Re_pair_Vigo("", "Re-pair Vigo", 0, SETTINGS_GENERAL_TYPE, R.layout.item_general_layout),
        FindVigo("", "Find Vigo", 0, SETTINGS_GENERAL_TYPE, R.layout.item_general_layout),
        Remind_Working_out("", "Remind Working Out", 0, SETTINGS_CHOOSE_TYPE, R.layout.item_choose),
        Custom_Weight("", "Please Choose Your Weight", 0, SETTINGS_CHOOSE_TYPE, R.layout.item_choose),
        Incoming_Call("", "Vibrate on Phone Call", 0, SETTINGS_ALL_ALERT_TYPE, R.layout.item_all_alert),
        New_MAIN("", "New Main", 0, SETTINGS_GENERAL_TYPE, R.layout.item_general_layout),



        Support("", "Support", 0, SETTINGS_GENERAL_TYPE, R.layout.item_general_layout),
        Logout("", "Logout", 0, SETTINGS_GENERAL_TYPE, R.layout.item_general_layout);



        private String title;
        private String label;
        private int imageId;
        private int type;
        private int resourceId;
        /**
         * Read directly by getView for the channel rows; set by initiateAdapter and by each switch
         * change on those rows.
         */
        private boolean isChecked;
        /**
         * The option string shown by choose and choose-with-title rows; it is null until
         * initiateAdapter sets it.
         */
        private String settingValue;


        private SettingEnum(String title, String label, int imageId, int type, int resourceId) {
            this.title = title;
            this.label = label;
            this.type = type;
            this.imageId = imageId;
            this.resourceId = resourceId;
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
