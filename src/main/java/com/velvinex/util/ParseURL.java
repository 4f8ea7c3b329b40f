/*
 * Keeps three URL strings in the private preferences file named by VIGO_URL so they survive app
 * restarts. Each setter puts one key through the shared editor and commits at once. Each getter
 * reads its key from the file, returns null until the matching setter has run, and copies the
 * value into a field that only that getter writes.
 */
package com.velvinex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ParseURL {

    private static final String PARCHASE_URL = "parchase_url";
    private static final String SUPPORT_URL = "support_url";
    private static final String FAQ_URL = "faq_url";
    private static final String VIGO_URL = "vigoURL";


    private String parchaseURLString;
    private String supportURLString;
    private String faqURLString;
    SharedPreferences urlPreferences;


    SharedPreferences.Editor urlEditor;


    /**
     * One editor is made here and shared by all three setters, so each commit also writes anything
     * else already put on it.
     */
    public ParseURL(Context context) {

        urlPreferences = context.getSharedPreferences(VIGO_URL, Context.MODE_PRIVATE);
        urlEditor = urlPreferences.edit();

    }

    public String getParchaseURLString() {
        parchaseURLString = urlPreferences.getString(PARCHASE_URL, null);
        return parchaseURLString;
    }

    public void setParchaseURLString(String parchaseURLString) {
        urlEditor.putString(PARCHASE_URL, parchaseURLString);
        urlEditor.commit();
    }

    public String getSupportURLString() {
        supportURLString = urlPreferences.getString(SUPPORT_URL, null);
        return supportURLString;
    }

    public void setSupportURLString(String supportURLString) {
        urlEditor.putString(SUPPORT_URL, supportURLString);
        urlEditor.commit();
    }


    public String getFaqURLString() {
        faqURLString = urlPreferences.getString(FAQ_URL, null);
        return faqURLString;
    }

    public void setFaqURLString(String faqURLString) {
        urlEditor.putString(FAQ_URL, faqURLString);
        urlEditor.commit();
    }


}
