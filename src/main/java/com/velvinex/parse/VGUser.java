package com.velvinex.parse;

import com.parse.ParseUser;
import com.velvinex.util.TimeFormatter;

import java.util.Date;

/**
 * Reads and writes the profile fields of a ParseUser. Setters only change the object;
 * the caller saves it.
 */
public class VGUser {

    private static final String NAME = "name";
    private static final String GENDER = "gender";
    private static final String BIRTHDAY = "birthday";
    private static final String OCCUPATION = "occupation";
    private static final String HEIGHT = "height";
    private static final String WEIGHT = "weight";
    private static final String AVATAR = "avatar";

    public String getName(ParseUser user) {
        return user.getString(NAME);
    }

    public String getEmail(ParseUser user) {
        return user.getEmail();
    }

    /**
     * "Male", "Female", or "" when none is stored.
     */
    public String getGender(ParseUser user) {
        String gender = user.getString(GENDER);
        return gender == null ? "" : gender;
    }

    /**
     * The stored birthday as TimeFormatter.getIsoDateTime text, or null when none is stored.
     */
    public String getBirthday(ParseUser user) {
        Date birthday = user.getDate(BIRTHDAY);
        return birthday == null ? null : TimeFormatter.getIsoDateTime(birthday);
    }

    public String getOccupation(ParseUser user) {
        return user.getString(OCCUPATION);
    }

    public String getHeight(ParseUser user) {
        return user.getString(HEIGHT);
    }

    public String getWeight(ParseUser user) {
        return user.getString(WEIGHT);
    }

    /**
     * The avatar file URL that ParseRequest.saveProfileImageInParse stores, or null.
     */
    public String getProfileDownloadURL(ParseUser user) {
        return user.getString(AVATAR);
    }

    public void setName(ParseUser user, String name) {
        user.put(NAME, name);
    }

    public void setGender(ParseUser user, String gender) {
        user.put(GENDER, gender);
    }

    public void setBirthday(ParseUser user, Date birthday) {
        user.put(BIRTHDAY, birthday);
    }

    public void setOccupation(ParseUser user, String occupation) {
        user.put(OCCUPATION, occupation);
    }

    public void setHeight(ParseUser user, String height) {
        user.put(HEIGHT, height);
    }

    public void setWeight(ParseUser user, String weight) {
        user.put(WEIGHT, weight);
    }

    public void setPassword(ParseUser user, String password) {
        user.setPassword(password);
    }
}
