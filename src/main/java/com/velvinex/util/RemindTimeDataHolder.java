package com.velvinex.util;

/**
 * this is a singleton used to hold the reminder time in hours
 */
public class RemindTimeDataHolder {

    private static RemindTimeDataHolder ourInstance = new RemindTimeDataHolder();
    /**
     * Reminder time in hours. It stays null until SettingInformation reads or writes the remind
     * time.
     */
    private Double time;

    public static RemindTimeDataHolder getInstance() {
        return ourInstance;
    }

    private RemindTimeDataHolder() {
    }

    public void setTime(Double time) {
        this.time = time;
    }

    public Double getTime() {
        return time;
    }
}
