/*
 * Gathers the app's shared literals in one class: intent action names, display and choice strings,
 * integer codes, UUID strings, a number format, and a few non-final static fields that serve as
 * process-wide flags. The static final String and int members are compile-time constants, so Java
 * copies their values into every class that uses them, and a changed value takes effect only once
 * those classes are recompiled. The Boolean and boolean fields are instead read and written at run
 * time by whatever code uses them. HistoricalSteps broadcasts ACTION_START_VIBRATE from its
 * per-minute check.
 */
package com.velvinex.util;

import java.text.DecimalFormat;

public class Constants {
    // for camera/album use
    public static final int NO_CHECKMARK = 0;
    /**
     * TAKE_PHOTO, GALLERY_PHOTO and PHOTO_RESULT run from 5 to 7. With NO_CHECKMARK at 0,
     * RECALIBRATION at 10, CONNECTED_VIGO at 11, REQUEST_ENABLE_BT at 4 and the sensitivity levels
     * at 1 to 3, no two int values in this class coincide, so a switch over them has no clashing
     * cases, and a new code has to avoid all of these values.
     */
    public static final int TAKE_PHOTO = 5;
    public static final int GALLERY_PHOTO = 6;
    public static final int PHOTO_RESULT = 7;
    public static final int RECALIBRATION = 10;
    public static final int CONNECTED_VIGO = 11;

    /**
     * As a date pattern, HH gives a 24-hour clock from 00 to 23 and every field is zero-padded to
     * a fixed width, so formatted times sort chronologically as plain strings.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    // files for alarm use
    public static final String CALL_ALERT = "Call Alert";
    public static final String CLOCK_ALARM = "Clock Alarm";

    public static final String ALMOST_ASLEEP_MUSIC = "AlmostAsleepMusic";
    public static final String A_BIT_TIRED_MUSIC = "ABitTiredMusic";

    /**
     * Each of these three values is its constant's own name in lower case.
     */
    public static final String SUPPORT_URL = "support_url";
    public static final String PARCHASE_URL = "parchase_url";
    public static final String FAQ_URL = "faq_url";

    /**
     * These are capitalised single words for the three colours that the TURN_ON LED actions
     * further down name.
     */
    public static final String RED_LED = "Red";
    public static final String ORANGE_LED = "Orange";
    public static final String BLUE_LED = "Blue";

    public static final String DAY_LED = "Day LED";
    public static final String NIGHT_LED = "Night LED";
    public static final String VIGO_SLEEPING_MUSIC = "Sleeping";
    public static final String VIGO_TIRED_MUSIC = "Tired";

    /**
     * Receivers match action strings by exact text, so changing any value means changing every
     * sender and receiver of that action together.
     */
    public static final String ACTION_START_VIBRATE = "com.velvinex.action.ACTION_START_VIBRATE";
    public static final String ACTION_STOP_VIBRATE = "com.velvinex.action.ACTION_STOP_VIBRATE";
    public static final String ACTION_PRESS_MAIN_BUTTON = "com.velvinex.action.ACTION_PRESS_MAIN_BUTTON";

    public static final String ACTION_SEND_VERSION_DETECT_COMMAND = "com.velvinex.action.ACTION_SEND_VERSION_DETECT_COMMAND";
    public static final String ACTION_VERSION_RESULT = "com.velvinex.action.ACTION_VERSION_RESULT";

    public static final String ACTION_GO_TO_DETECT_EYE_OR_MAIN_ACTIVITY = "com.velvinex.action.ACTION_GO_TO_DETECT_EYE_ACTIVITY";

    public static final String ACTION_PICKING_EYES_BLINK_TIP = "com.velvinex.action.ACTION_PICKING_EYES_BLINK_TIP";
    public static final String ACTION_SEND_CANCEL_MAIN_BUTTON_DETECT_COMMAND = "com.velvinex.action.ACTION_SEND_CANCEL_MAIN_BUTTON_DETECT_COMMAND";
    public static final String ACTION_RECEIVE_BLINK_TEST_RESULT = "com.velvinex.action.ACTION_RECEIVE_BLINK_TEST_RESULT";
    public static final String ACTION_CANCEL_DETECT_EYE_BLINK = "com.velvinex.action.ACTION_CANCEL_DETECTE_EYE_BLINK";
    public static final String ACTION_BLUETOOTH_AVAILABLE = "com.velvinex.action.ACTION_BLUETOOTH_AVAILABLE";
    public static final String ACTION_BLUETOOTH_UNAVAILABLE = "com.velvinex.action.ACTION_BLUETOOTH_UNAVAILABLE";
    /**
     * This value does not start with the "com.velvinex.action." prefix that the other actions share.
     */
    public static final String ACTION_GET_RSSI_VALUE = "come.vigo.actin.GET_RSSI_VALUE";
    public static final String ACTION_STOP_SERVICE = "com.velvinex.action.ACTION_STOP_SERVICE";
    public static final String ACTION_RESET_UI_AND_MAKE_ALERT = "com.velvinex.action.ACTION_RESET_UI_AND_MAKE_ALERT";
    public static final String ACTION_TURN_ON_ORANGE_LED_AND_VIBRATION = "com.velvinex.action.ACTION_TURN_ON_ORANGE_LED_AND_VIBRATION";
    public static final String ACTION_TURN_ON_BLUE_LED_AND_VIBRATION = "com.velvinex.action.ACTION_TURN_ON_BLUE_LED_AND_VIBRATION";
    public static final String ACTION_TURN_ON_RED_LED_AND_VIBRATION = "com.velvinex.action.ACTION_TURN_ON_RED_LED_AND_VIBRATION";

    public static final String ACTION_FOUND_VIGO = "com.velvinex.action.FOUND_VIGO";
    public static final String ACTION_VIGO_DISCONNECT = "com.velvinex.action.ACTION_VIGO_DISCONNECT";
    public static final String ACTION_START_SCAN = "com.velvinex.action.START_SCAN";

    public static final String STEP_DETECTOR = "com.velvinex.activities.STEP_DETECTOR";

    /**
     * These LED-only actions use the same three colours as the LED_AND_VIBRATION actions above but
     * are separate strings, so a receiver filtering on one set gets nothing from the other.
     */
    public static final String ACTION_TURN_ON_ORANGE_LED = "com.velvinex.action.ACTION_TURN_ON_ORANGE_LED";
    public static final String ACTION_TURN_ON_RED_LED = "com.velvinex.action.ACTION_TURN_ON_RED_LED";
    public static final String ACTION_TURN_ON_BLUE_LED = "com.velvinex.action.ACTION_TURN_ON_BLUE_LED";

    public static final String ACTION_ACTIVITY_CREATE = "com.velvinex.action.ACTION_ACTIVITY_CREATE";
    public static final String ACTION_ACTIVITY_RESUME = "com.velvinex.action.ACTION_ACTIVITY_RESUME";

    public static final String ACTION_SEND_EYES_BLINK_RESULT_TO_PARSE = "com.velvinex.action.ACTION_SEND_EYES_BLINK_RESULT_TO_PARSE";

    /**
     * The signature permission the app's receivers of these actions ask of a sender. The manifest
     * declares it and the app holds it, so no other app can reach them.
     */
    public static final String PERMISSION_APP_BROADCAST = "com.velvinex.alertness.permission.APP_BROADCAST";

    public static final String OCCUPATION = "Occupation";
    /**
     * OCCUPATION1 through OCCUPATION7 are seven distinct texts, and the last one is the catch-all
     * Other.
     */
    public static final String OCCUPATION1 = "Engineer";
    public static final String OCCUPATION2 = "Researcher";
    public static final String OCCUPATION3 = "Office Professional";
    public static final String OCCUPATION4 = "Student";
    public static final String OCCUPATION5 = "Night shift Worker";
    public static final String OCCUPATION6 = "Professional Driver";
    public static final String OCCUPATION7 = "Other";

    public static final String REMIND_LENGTH = "Remind to work out";
    public static final String REMIND_2 = "0.05 hours";
    /**
     * From REMIND_30 through REMIND_240 the suffix is the span in minutes that the text spells
     * out, in steps of 30; for example, REMIND_150 is 2.5 hours. The 0.5-hour default that
     * HistoricalSteps falls back on matches REMIND_30.
     */
    public static final String REMIND_30 = "30 minutes";
    public static final String REMIND_60 = "1 hour";
    public static final String REMIND_90 = "1.5 hours";
    public static final String REMIND_120 = "2 hours";
    public static final String REMIND_150 = "2.5 hours";
    public static final String REMIND_180 = "3 hours";
    public static final String REMIND_210 = "3.5 hours";
    public static final String REMIND_240 = "4 hours";

    //Custom Weight define begin
    public static final String Custome_Weight_Title = "Please select your weight";
    /**
     * The weight texts step by 10 lb, and each suffix from 110 to 180 is the upper end of its
     * range. Both ends are open: CustomWeight_100 covers under 100 and CustomWeight_190 covers
     * over 180.
     */
    public static final String CustomWeight_100 = "less than 100 lb";
    public static final String CustomWeight_110 = "100lbs ~110lbs";
    public static final String CustomWeight_120 = "110lbs ~120lbs";
    public static final String CustomWeight_130 = "120lbs ~130lbs";
    public static final String CustomWeight_140 = "130lbs ~140lbs";
    public static final String CustomWeight_150 = "140lbs ~150lbs";
    public static final String CustomWeight_160 = "150lbs ~160lbs";
    public static final String CustomWeight_170 = "160lbs ~170lbs";
    public static final String CustomWeight_180 = "170lbs ~180lbs";
    public static final String CustomWeight_190 = "over 180lbs";

    //Custom Weight define end

    public static final int REQUEST_ENABLE_BT = 4;

    public static final int LOW_SENSITIVITY = 1;
    /**
     * Each level pairs an int with its display word, and the ints rise from 1 for Low to 3 for
     * High, so comparing the ints gives the level order.
     */
    public static final String LOW_SENSITIVITY_STRING = "Low";
    public static final int MEDIUM_SENSITIVITY = 2;
    public static final String MEDIUM_SENSITIVITY_STRING = "Medium";
    public static final int HIGH_SENSITIVITY = 3;
    public static final String HIGH_SENSITIVITY_STRING = "High";

    public static final String TEST_SENSITIVITY_STRING = "TestSensitivity";

    public static final String GENDER = "Gender";
    public static final String MALE = "Male";
    public static final String FEMALE = "Female";

    public static final String SENSITIVITY = "Sensitivity";

    /**
     * Unlike the constants, this field and IS_CHECK_VERSION are non-final boxed Booleans shared by
     * the whole process. Their false is set once, at class load, and a test such as if (flag)
     * unboxes them, so assigning null would make that test throw.
     */
    public static Boolean SHOW_VERSION_DIALOG_FLAG = false;

    public static Boolean IS_CHECK_VERSION = false;


    public static final String FINISH_MOST_ACTIVITY_ACTION = "com.velvinex.action.FINISH_MOST_ACTIVITY_ACTION";
    public static final String FINISH_SIGNUP_ACTIVITY_ACTION = "com.velvinex.action.FINISH_MOST_ACTIVITY_ACTION";

    /**
     * Prints at most two decimals, drops trailing zeros and rounds HALF_EVEN by default: 3.14159
     * gives 3.14, 2.50 gives 2.5, 2.0 gives 2, and 0.125 gives 0.12.
     */
    public static final DecimalFormat DOUBLE_TWO_DIGIT_ACCURACY = new DecimalFormat("#.##");

    /**
     * These eight UUID-shaped strings are identical after the first group, so only that group
     * tells them apart, and any edit or addition must keep the first groups unique.
     */
    public static final String VIGO_TEST_CHARACTERISTIC = "00001527-1212-efde-1523-785feabcd123";
    public static final String VIGO_SERVICE = "00001523-1212-efde-1523-785feabcd123";
    public static final String VIGO_CALIBRATION_CHARACTERISTIC = "00001529-1212-efde-1523-785feabcd123";
    public static final String VIGO_BUTTON_CHARACTERISTIC = "00001524-1212-efde-1523-785feabcd123";
    public static final String VIGO_LED_CHARACTERISTIC = "00001528-1212-efde-1523-785feabcd123";
    public static final String VIGO_VERSION_CHARACTERISTIC = "00001530-1212-efde-1523-785feabcd123";
    public static final String VIGO_DATA_SAMPLE_CHARACTERISTIC = "00001526-1212-efde-1523-785feabcd123";
    public static final String VIGO_OTA_CHARACTERISTIC = "00001525-1212-efde-1523-785feabcd123";

    //To judge Vigo is connected or not!
    public static boolean IS_VIGO_CONNECTED = false;
}
