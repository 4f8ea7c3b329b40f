package com.velvinex.util;

/**
 * One row of the settings list.
 */
public class SettingItemBean {

    private String title;
    private String content;

    public SettingItemBean(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
