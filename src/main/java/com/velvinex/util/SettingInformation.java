/*
 * Reads and writes the user's alert, music, LED, sensitivity, reminder, weight and avatar settings
 * in the private preferences file named by VIGOSETTING. Each setter commits its key right away,
 * and each getter falls back to a fixed default when the key was never written. The remind-time
 * getter and setter also convert the label to hours and push that number into the
 * RemindTimeDataHolder singleton, so either call keeps the holder in step with the stored label.
 */
package com.velvinex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingInformation {

    /**
     * Name of the preferences file. The other constants are the keys of its entries.
     */
    public static final String VIGOSETTING = "vigoSetting";
    public static final String CustomWeight = "CustomWeight";
    public static final String REMINDTIME = "setRemindTime";
    public static final String ENABLEALLALERT = "enableAllAlert";
    public static final String ENABLEAUDIOALERT = "enableAudioAlert";
    public static final String ENABLELEDALERT = "enableLEDAlert";
    public static final String ENABLEVIBRATIONALERT = "enableVibrationAlert";
    public static final String DAYLEDALERT = "dayLEDAlert";
    public static final String NIGHTLEDALERT = "nightLEDAlert";
    public static final String SENSITIVITY = "sensitivity";
    public static final String ABITTIREDMUSIC = "aBitTiredMusic";
    public static final String ALMOSTASLEEPMUSIC = "almostAsleepMusic";
    public static final String SETALREADY = "setAlready";
    public static final String SETTINGAVATARURL = "settingAvatarURL";
    //create boolean preferences

    public static final String VibrateOnHeadDown = "VibrateOnHeadDown" ;
    public static final String VibrateOnPhoneCall = "VibrateOnPhoneCall";


    private SharedPreferences settingPreferences;
    /**
     * Created once in the constructor and reused by every setter. Each setter calls commit right
     * after its put, so the value is written before the setter returns.
     */
    private SharedPreferences.Editor settingEditor;


    public SettingInformation(Context context) {
        settingPreferences = context.getSharedPreferences(VIGOSETTING, Context.MODE_PRIVATE);
        settingEditor = settingPreferences.edit();
    }

    /**
     * The same name writes the flag when given an argument and reads it when called without one.
     * The audio, LED and vibration alert pairs follow the same pattern.
     */
    public void enableAllAlert(boolean enableAllAlert) {
        settingEditor.putBoolean(ENABLEALLALERT, enableAllAlert);
        settingEditor.commit();
    }

    public boolean enableAllAlert() {
        // With no stored value, alerts count as enabled, so a fresh install has them all on.
        boolean enableAllAlert = settingPreferences.getBoolean(ENABLEALLALERT, true);
        return enableAllAlert;
    }

    public void enableAudioAlert(boolean enableAudioAlert) {
        settingEditor.putBoolean(ENABLEAUDIOALERT, enableAudioAlert);
        settingEditor.commit();
    }

    public boolean enableAudioAlert() {
        boolean enableAudioAlert = settingPreferences.getBoolean(ENABLEAUDIOALERT, true);
        return enableAudioAlert;
    }

    /**
     * Both vibration flags also read as true until they are first written.
     */
    public boolean isVibrateOnHeadDown() {
        boolean isVibrateOnHeadDown = settingPreferences.getBoolean(VibrateOnHeadDown, true);
        return isVibrateOnHeadDown;
    }

    public boolean isVibrateOnPhoneCall() {
        return settingPreferences.getBoolean(VibrateOnPhoneCall, true);
    }

    public void setVibrateOnHeadDown(boolean isVibrate) {
        settingEditor.putBoolean(VibrateOnHeadDown, isVibrate);
        settingEditor.commit();
    }

    public void setVibrateOnPhoneCall(boolean isVibrate) {
        settingEditor.putBoolean(VibrateOnPhoneCall, isVibrate);
        settingEditor.commit();
    }

    public void setAlmostAsleepMusic(String almostAsleepMusic) {
        settingEditor.putString(ALMOSTASLEEPMUSIC, almostAsleepMusic);
        settingEditor.commit();
    }

    public String getAlmostAsleepMusic() {
        // Music settings are stored as plain names, with "Sleeping" and "Tired" used when nothing
        // was chosen.
        String almostAsleepMusic = settingPreferences.getString(ALMOSTASLEEPMUSIC, "Sleeping");
        return almostAsleepMusic;
    }

    public void setABitTiredMusic(String aBitTiredMusic) {
        settingEditor.putString(ABITTIREDMUSIC, aBitTiredMusic);
        settingEditor.commit();
    }

    public String getABitTiredMusic() {
        String aBitTiredMusic = settingPreferences.getString(ABITTIREDMUSIC, "Tired");
        return aBitTiredMusic;
    }

    public void enableLEDAlert(boolean enableLEDAlert) {
        settingEditor.putBoolean(ENABLELEDALERT, enableLEDAlert);
        settingEditor.commit();
    }

    public boolean enableLEDAlert() {
        boolean enableLEDAlert = settingPreferences.getBoolean(ENABLELEDALERT, true);
        return enableLEDAlert;
    }

    public void setDayLED(String dayLED) {
        settingEditor.putString(DAYLEDALERT, dayLED);
        settingEditor.commit();
    }

    public String getDayLED() {
        String dayLED = settingPreferences.getString(DAYLEDALERT, "Red");
        return dayLED;
    }


    public void setNightLED(String nightLED) {
        settingEditor.putString(NIGHTLEDALERT, nightLED);
        settingEditor.commit();
    }

    public String getNightLED() {
        String nightLED = settingPreferences.getString(NIGHTLEDALERT, "Red");
        return nightLED;
    }

    public void enableVibrationAlert(boolean enableVibrationAlert) {
        settingEditor.putBoolean(ENABLEVIBRATIONALERT, enableVibrationAlert);
        settingEditor.commit();
    }

    public boolean enableVibrationAlert() {
        boolean enableVibrationAlert = settingPreferences.getBoolean(ENABLEVIBRATIONALERT, true);
        return enableVibrationAlert;
    }

    public void setSensitivity(String sensitivity) {
        settingEditor.putString(SENSITIVITY, sensitivity);
        settingEditor.commit();
    }

    /**
     * Sensitivity is kept as its label text rather than as a number.
     */
    public String getSensitivity() {
        String sensitivity = settingPreferences.getString(SENSITIVITY, "High");
        return sensitivity;
    }

    /**
     * Reading also refreshes RemindTimeDataHolder, so a read at startup fills the holder before
     * any setter runs. With the default "30 minutes", the holder gets 0.5.
     */
    public String getRemindTime() {
        String remindTime = settingPreferences.getString(REMINDTIME, "30 minutes");
        RemindTimeDataHolder.getInstance().setTime(convertSettedReminderTime(remindTime));
        return remindTime;
    }

    /**
     * The label is committed first, then the holder gets the same value in hours.
     */
    public void setRemindTime(String remindTime) {
        settingEditor.putString(REMINDTIME, remindTime);
        settingEditor.commit();
        RemindTimeDataHolder.getInstance().setTime(convertSettedReminderTime(remindTime));
    }

    /**
     * Weight is kept as its label text, not as a number of pounds.
     */
    public String getCustomWeight() {
        String customeWeight = settingPreferences.getString(CustomWeight, "less than 100 lb");
        return customeWeight;
    }

    public void setCustomWeight(String customeWeight) {
        settingEditor.putString(CustomWeight, customeWeight);
        settingEditor.commit();
    }

    public void setAvatarURL(String avatarString) {
        settingEditor.putString(SETTINGAVATARURL, avatarString);
        settingEditor.commit();
    }

    public String getAvatarURL() {
        // Returns null when no avatar URL has been saved.
        String avatarString = settingPreferences.getString(SETTINGAVATARURL, null);
        return avatarString;
    }

    /**
     * Turns a remind-time label into hours. "30 minutes" is the only label matched as a whole, and
     * it gives 0.5. Any other label must have its number, then one character, then an "h".
     */
    private Double convertSettedReminderTime(String currentRemindTime) {

        Double reminderHours;
        String time;
        if (currentRemindTime.equals("30 minutes")) {
            reminderHours = 0.5;
        } else {
            // the number of hours stands before " h..."
            int timeEndLocation = currentRemindTime.indexOf("h") - 1;
            // For "1.5 hours", the "h" is at index 4, so the end index is 3 and the kept text is
            // "1.5", giving 1.5.
            time = currentRemindTime.substring(0, timeEndLocation);
            reminderHours = Double.valueOf(time);
        }
        return reminderHours;
    }
}
