/*
 * Shows the signed-in Parse user's profile as a fixed list of rows, lets the user switch them into
 * edit mode, and writes the edited values back to the user in the background. Each getView call
 * inflates the row for one ProfileEnum constant and stores that row's widgets in fields, which the
 * shared click listener then reads and enables or disables together. Drafts (name, password,
 * occupation, height, weight, birthday, picked avatar) and the edit flag are static, so they
 * outlive this adapter while the host layout opens choosers; resetAllEditItem clears them. The
 * avatar comes from the draft bitmap, a cached file on external storage, or an AsyncTask download,
 * chosen by comparing the avatar URL saved in SettingInformation with the one on the user.
 */
package com.velvinex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseUser;
import com.velvinex.alertness.R;
import com.velvinex.layouts.VGProfileLayout;
import com.velvinex.parse.VGUser;
import com.velvinex.util.ParseProfileImageRequest;
import com.velvinex.util.SettingInformation;
import com.velvinex.util.TimeFormatter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.regex.Pattern;

public class VGProfileLayoutAdapter extends BaseAdapter{

    /**
     * Declaration order is the row order.
     */
    public enum ProfileEnum {

        /**
         * Each constant's resource is the layout inflated for its row; several constants share a
         * layout and are told apart only by the switch in getView.
         */
        AVATAR(R.layout.profile_avatar,""),
        NAME(R.layout.profile_edittext,""),
        EMAIL(R.layout.profile_edittext,""),
        PASSWORD(R.layout.profile_edittext,""),
        BIRTH(R.layout.profile_textview,""),
        SEX(R.layout.profile_sex,""),
        OCCUPATION(R.layout.profile_edittext,""),
        HEIGHT_WEIGHT(R.layout.profile_height_weight,""),
        SAVE_BUTTON(R.layout.profile_edit_save,"");

        private int resID;
        private String text;

        ProfileEnum(int id,String txt)
        {
            resID = id;
            text = txt;
        }

        public int getID()
        {
            return resID;
        }

        public String getText()
        {
            return text;
        }
    }

    /**
     * Widget fields point at the most recently inflated row of each kind, because getView assigns
     * them on every call.
     */
    private ImageView avatarImageView;
    private EditText nameEditText;
    private EditText emailEditText;
    private String emailTextString;
    /**
     * Static drafts keep edits across adapter instances; null means "not edited yet, read from the
     * user", which is how getView decides whether to query VGUser.
     */
    private static Date birthdayDate;
    private static String nameTextString;
    /**
     * Shared by every instance: getView reads it when building rows and the listener flips it on
     * the save/edit button.
     */
    private static boolean isEditable = false;
    private static Bitmap avatarTemporaly;
    private static String heightTextString;
    private static String weightTextString;
    private static String passwordTextString;
    private static String occupationTextString;
    private static String birthTextString;

    private EditText occupationEditText;
    private EditText passwordEditText;

    private Button femaleButton;
    private Button maleButton;
    private Button heightButton;
    private Button weightButton;
    private Button saveAllButton;
    private TextView birthTextView;

    private Context context;
    /**
     * Written by the download task on a background thread and read in onPostExecute on the UI
     * thread.
     */
    private Bitmap mDownloadImage;
    private ParseUser currentUser;
    private VGUser vguser;
    /**
     * Derived once from the stored gender in the constructor; any value other than "Male" counts
     * as female.
     */
    private boolean isMale;
    private ProfileEnum[] itemValues;
    private boolean isCurrentUserPilotUser;
    private LayoutInflater mLayoutInflater;
    public VGProfileLayout layout;
    private DownloadProfileImageTask downloadProfileImageTask;
    private SettingInformation settingInformation;
    /**
     * Starts with a slash because getAvatorBitmap appends it directly to the canonical storage
     * path.
     */
    private final String AVATOR_FILE_NAME = "/vigoavatar.jpg";

    /**
     * Email and gender are read once here; the email row always shows this value and is never
     * written back.
     */
    public VGProfileLayoutAdapter(Context context) {
        currentUser = ParseUser.getCurrentUser();
        vguser = new VGUser();
        mDownloadImage = null;
        itemValues = ProfileEnum.values();
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        settingInformation = new SettingInformation(context);

        emailTextString = vguser.getEmail(currentUser);
        isMale = vguser.getGender(currentUser).equals("Male");

        checkIfCurrentUserIsPilot();
    }

    /**
     * Forces edit mode back on after a rejected save, undoing the toggle the listener just made;
     * the pilot password field stays disabled.
     */
    private void resetEditable() {
        isEditable = true;

        avatarImageView.setEnabled(isEditable);
        nameEditText.setEnabled(isEditable);
        birthTextView.setEnabled(isEditable);
        femaleButton.setEnabled(isEditable);
        maleButton.setEnabled(isEditable);
        heightButton.setEnabled(isEditable);
        weightButton.setEnabled(isEditable);
        saveAllButton.setText(R.string.save_profile);
        occupationEditText.setEnabled(isEditable);

        if (isCurrentUserPilotUser) {
            passwordEditText.setEnabled(false);
        } else {
            passwordEditText.setEnabled(isEditable);
        }
    }

    /**
     * Copies the typed text into the static drafts before another screen opens, so rows rebuilt by
     * getView later show the unsaved text instead of reloading from the user.
     */
    private void saveCurrentEditTextTemporarily(){
        if (nameEditText != null) {
            String nameTextSave = nameEditText.getText().toString();
            if (nameTextSave != null){
                nameTextString = nameTextSave;
            }

        }

        if (occupationEditText != null){
            String occupationTextSave = occupationEditText.getText().toString();
            if (occupationTextSave != null){
                occupationTextString = occupationTextSave;
            }

        }

        if (passwordEditText != null){
            String passwordSave = passwordEditText.getText().toString();
            if (passwordSave != null) {
                passwordTextString = passwordSave;
            }
        }
    }

    /**
     * Handles every clickable row and relies on the fields set by getView, so all rows must have
     * been built before any click arrives.
     */
    View.OnClickListener listener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {

            if (v == saveAllButton) {
               // Each press flips the mode; leaving edit mode (isEditable becomes false) is what
               // triggers the save below.
               isEditable = !isEditable;

                avatarImageView.setEnabled(isEditable);
                nameEditText.setEnabled(isEditable);
                birthTextView.setEnabled(isEditable);
                femaleButton.setEnabled(isEditable);
                maleButton.setEnabled(isEditable);
                heightButton.setEnabled(isEditable);
                weightButton.setEnabled(isEditable);
                occupationEditText.setEnabled(isEditable);

                if (isCurrentUserPilotUser){
                    passwordEditText.setEnabled(false);
                } else {
                    passwordEditText.setEnabled(isEditable);
                }

                if (isEditable) {

                    saveAllButton.setText(R.string.save_profile);

                } else {

                    saveAllButton.setText(R.string.edit_profile);

                    // Empty means keep the current password; 1 to 5 characters is rejected, e.g.
                    // "abc" shows the toast and nothing is saved; 6 or more is accepted.
                    String passwordSave = passwordEditText.getText().toString();
                    if (passwordSave.length() < 6 && passwordSave.length() > 0) {
                        Toast.makeText(context, "Password too Short", Toast.LENGTH_SHORT).show();
                        // Puts the form back into edit mode so the user can correct the password
                        // without pressing the button twice.
                        resetEditable();
                    } else {
                        // Name, gender and occupation are always written, while height, weight and
                        // birthday are written only when a draft or value exists.
                        if (passwordSave.length() != 0) {
                            vguser.setPassword(currentUser, passwordEditText.getText().toString());
                        }

                        vguser.setName(currentUser, nameEditText.getText().toString());
                        vguser.setGender(currentUser, isMale ? "Male" : "Female");

                        vguser.setOccupation(currentUser, occupationEditText.getText().toString());

                        if (heightTextString != null) {
                            vguser.setHeight(currentUser, heightTextString);
                        }

                        if (weightTextString != null) {
                            vguser.setWeight(currentUser, weightTextString);
                        }

                        if (birthdayDate != null) {
                            vguser.setBirthday(currentUser, birthdayDate);
                        }

                        // The picked avatar is handed to the host layout, which owns uploading and
                        // storing it.
                        if (avatarTemporaly != null) {
                            layout.saveAvatarInLocalAndParse(avatarTemporaly);
                        }

                        // All the setters above only change the local ParseUser; this single
                        // background save sends them together.
                        currentUser.saveInBackground();
                    }
                }

            } else if (v == femaleButton || v == maleButton) {
                // Either button flips the choice, so tapping the already-checked one also switches
                // gender.
                isMale = !isMale;
                setSex(isMale);
            } else if (v == heightButton) {
                // Drafts are saved first because the chooser screens can lead to the list being
                // rebuilt.
                saveCurrentEditTextTemporarily();
                layout.onHeightChoose(heightTextString);
            } else if (v == weightButton) {
                saveCurrentEditTextTemporarily();
                layout.onWeightChoose(weightTextString);
            } else if (v == avatarImageView) {
                saveCurrentEditTextTemporarily();
                layout.onGotoAvatarCapture();
            } else if (v == birthTextView) {
                saveCurrentEditTextTemporarily();
                layout.onBirthChoose(null);
            }
        }

    };

    /**
     * Only swaps the two check backgrounds; the gender itself is written to the user on save.
     */
    private void setSex(boolean isMale) {
        if (isMale) {
            femaleButton.setBackgroundResource(R.drawable.btn_check_off);
            maleButton.setBackgroundResource(R.drawable.btn_check_on);
        }
        else {
            femaleButton.setBackgroundResource(R.drawable.btn_check_on);
            maleButton.setBackgroundResource(R.drawable.btn_check_off);
        }
    }

    // A pilot user name is "pilot" followed by a non-zero digit
    private void checkIfCurrentUserIsPilot(){

        String pilotUserStringRegular = "pilot";
        String pilotUserIntRegular = "^[0-9]*[1-9][0-9]*$";

        // Names shorter than six characters cannot hold "pilot" plus a digit, and this return also
        // keeps substring(5,6) in range.
        if (currentUser.getUsername().length() < 6) {
            isCurrentUserPilotUser = false;
            return;
        }

        // Only the sixth character is checked, e.g. "pilot7abc" passes while "pilot0" and "Pilot7"
        // fail (the comparison is case-sensitive).
        String userPilotString = currentUser.getUsername().substring(0, 5);
        String userPilotInt = currentUser.getUsername().substring(5,6);

        if (pilotUserStringRegular.equals(userPilotString)){
            // On a one-character string the pattern reduces to a single digit 1 to 9.
            if (Pattern.compile(pilotUserIntRegular).matcher(userPilotInt).find()){
                isCurrentUserPilotUser = true;
            } else {
                isCurrentUserPilotUser = false;
            }
        } else {
            isCurrentUserPilotUser = false;
        }

    }

    /**
     * Storing the current URL makes the next AVATAR row treat the local file as up to date.
     */
    public void saveImageUrlInlocal() {
        settingInformation.setAvatarURL(vguser.getProfileDownloadURL(currentUser));
    }

    @Override
    public int getCount() {
        // One row per enum constant, nine in all.
        return itemValues.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({ "ViewHolder", "CutPasteId" })
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProfileEnum itemValue = itemValues[position];
        // A new view is inflated on every call and convertView is ignored, so each call replaces
        // the widget fields with fresh views.
        View view = mLayoutInflater.inflate(itemValue.getID(), null);
        // The user and VGUser helper are fetched again so each row reads current values.
        currentUser = ParseUser.getCurrentUser();
        vguser = new VGUser();

        switch (itemValue) {

        case AVATAR:

            avatarImageView = (ImageView) view.findViewById(R.id.profile_avatar_button);
            avatarImageView.setEnabled(isEditable);
            avatarImageView.setOnClickListener(listener);

            // Priority: an unsaved picked bitmap first; with no cached URL, record the URL and
            // download; otherwise compare URLs to pick the local file or a download.
            if (null != avatarTemporaly) {

                avatarImageView.setImageBitmap(avatarTemporaly);

            } else if (null == settingInformation.getAvatarURL()) {

                settingInformation.setAvatarURL(vguser.getProfileDownloadURL(currentUser));
                downloadAvatarInParseOrSetDefaultAvatar();

            } else {

                checkIfURLChangeInParse();
            }

            break;

        case NAME:

            nameEditText = (EditText) view.findViewById(R.id.profile_edittext);

            // A null draft is filled from the user, so later rebuilds keep showing whatever the
            // draft holds until resetAllEditItem clears it.
            if (nameTextString == null) {

                nameTextString = vguser.getName(currentUser);
            }

            if (nameTextString != null) {

                nameEditText.setText(nameTextString);
            }

            nameEditText.setEnabled(isEditable);

            break;

        case EMAIL:

            emailEditText = (EditText) view.findViewById(R.id.profile_edittext);
            // The email field is always disabled, whatever the edit mode.
            emailEditText.setText(emailTextString);
            emailEditText.setEnabled(false);

            break;

        case PASSWORD:

            passwordEditText = (EditText) view.findViewById(R.id.profile_edittext);
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordEditText.setHint("******");

            if (isCurrentUserPilotUser) {

                passwordEditText.setEnabled(false);
            } else {

                passwordEditText.setEnabled(isEditable);
                passwordEditText.setClickable(true);
            }

            // A draft password is restored into the field, but with no draft the field stays empty
            // and shows the masked hint.
            if (passwordTextString != null) {

                passwordEditText.setText(passwordTextString);
            }

            passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {

                        // Clearing the hint on focus makes it clear that the field starts empty
                        // rather than holding the existing password.
                        passwordEditText.setHint("");

                    }
                }
            });

            break;

        case BIRTH: {

            birthTextView = (TextView) view.findViewById(R.id.profile_textview);

            // The birthday text comes from setBirthday's formatted date when one was chosen,
            // otherwise from the user.
            if (birthTextString == null) {

                birthTextString = vguser.getBirthday(currentUser);
            }

            if (birthTextString != null) {

                birthTextView.setText(birthTextString);
            }
            birthTextView.setEnabled(isEditable);
            birthTextView.setHint("Date of Birth");
            birthTextView.setOnClickListener(listener);
        }

            break;

        case SEX:
            femaleButton = (Button) view.findViewById(R.id.profile_female);
            maleButton = (Button) view.findViewById(R.id.profile_male);
            femaleButton.setEnabled(isEditable);
            maleButton.setEnabled(isEditable);
            femaleButton.setOnClickListener(listener);
            maleButton.setOnClickListener(listener);

            // Uses the instance gender flag, which may already reflect unsaved toggles.
            if (isMale) {

                femaleButton.setBackgroundResource(R.drawable.btn_check_off);
                maleButton.setBackgroundResource(R.drawable.btn_check_on);
            } else {

                maleButton.setBackgroundResource(R.drawable.btn_check_off);
                femaleButton.setBackgroundResource(R.drawable.btn_check_on);
            }

            break;

        case OCCUPATION:

            occupationEditText = (EditText) view.findViewById(R.id.profile_edittext);
            occupationEditText.setHint("Occupation");

            if (occupationTextString == null) {

                occupationTextString = vguser.getOccupation(currentUser);
            }

            if (occupationTextString != null) {

                occupationEditText.setText(occupationTextString);
            }

            occupationEditText.setEnabled(isEditable);

            break;

        case HEIGHT_WEIGHT:

            heightButton = (Button) view.findViewById(R.id.profile_height);
            weightButton = (Button) view.findViewById(R.id.profile_weight);
            heightButton.setEnabled(isEditable);
            weightButton.setEnabled(isEditable);

            // Values are stored as strings and shown with a unit suffix and no space, e.g. "70"
            // shows as "70inches".
            if (heightTextString == null) {

                heightTextString = vguser.getHeight(currentUser);
            }

            if (weightTextString == null) {

                weightTextString = vguser.getWeight(currentUser);
            }

            if (heightTextString != null) {

                heightButton.setText(heightTextString + "inches");
            }

            if (weightTextString != null) {

                weightButton.setText(weightTextString + "lbs");
            }

            heightButton.setOnClickListener(listener);
            weightButton.setOnClickListener(listener);

            break;

        case SAVE_BUTTON:

            saveAllButton = (Button) view.findViewById(R.id.profile_save_edit_button);
            saveAllButton.setOnClickListener(listener);

            // Keeps the button label in step with the shared edit flag when the row is rebuilt.
            saveAllButton.setText(isEditable ? R.string.save_profile : R.string.edit_profile);

            break;

        default:
            break;
        }
        return view;

    }

    private void checkIfURLChangeInParse() {

        // May be null when the user has no avatar; equals then fails and the download path shows
        // the default picture.
        String currentAvatarURLInParse = vguser.getProfileDownloadURL(currentUser);

        // Matching URLs mean the file written after the last download still matches the server
        // image.
        if (settingInformation.getAvatarURL().equals(currentAvatarURLInParse)) {

            setAvatarFromLocalOrDownInParse();

        } else {

            downloadAvatarInParseOrSetDefaultAvatar();
            // The new URL is recorded right after the download starts, so later rebuilds read the
            // cached file.
            settingInformation.setAvatarURL(vguser.getProfileDownloadURL(currentUser));
        }

    }

    private void setAvatarFromLocalOrDownInParse() {

        // A missing or undecodable file falls back to downloading.
        Bitmap avatorBitmap = getAvatorBitmap();
        if (avatorBitmap != null) {
            avatarImageView.setImageBitmap(avatorBitmap);
        } else {
            downloadAvatarInParseOrSetDefaultAvatar();
        }
    }

    private void downloadAvatarInParseOrSetDefaultAvatar() {

        String profileUrl  = vguser.getProfileDownloadURL(currentUser);

        // Without a URL no task is started and the bundled default picture is shown.
        if (null != profileUrl) {

            downloadProfileImageTask = new DownloadProfileImageTask();
            downloadProfileImageTask.execute(new String[] { profileUrl });

        } else {

            avatarImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_profile_photo));
        }
    }

    protected Bitmap getAvatorBitmap() {

        Bitmap bitmap = null;
        try {
            // Reads the file only when external storage is mounted; any exception leaves the
            // result null, so callers treat failures like a missing file.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                File sdCardDir = Environment.getExternalStorageDirectory();
                File avatorFile = new File(sdCardDir.getCanonicalPath()
                        + AVATOR_FILE_NAME);
                if (avatorFile.exists()) {

                    bitmap = BitmapFactory.decodeFile(sdCardDir.getCanonicalPath()
                            + AVATOR_FILE_NAME);
                }
            }

        } catch (Exception e) {

        }

        return bitmap;
    }

    protected void saveAvatorBitmapInLocal(Bitmap avator) {

        File sdCardDir = Environment.getExternalStorageDirectory();
        try {
            // The two-argument File constructor joins the directory and name, so the leading slash
            // lands at the same path getAvatorBitmap reads.
            File avatorFile = new File(sdCardDir.getCanonicalPath(),
                    AVATOR_FILE_NAME);
            if (avatorFile.exists()) {
                // The old file is removed first so the stream writes a fresh copy.
                avatorFile.delete();
            }
            FileOutputStream out = new FileOutputStream(avatorFile);
            // Writes JPEG at quality 90, so the cached copy is a re-encoded image, not the
            // downloaded bytes.
            avator.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void resetAllEditItem() {
        // Drops every static draft and leaves edit mode, so the next build reads all values from
        // the user again.
        isEditable = false;
        nameTextString = null;
        passwordTextString = null;
        birthTextString = null;
        occupationTextString = null;
        heightTextString = null;
        weightTextString = null;
        birthdayDate = null;
        avatarTemporaly = null;
    }

    /**
     * Called by the host after a chooser returns; the label updates when the row is rebuilt.
     */
    public void setHeightTextString(String heightString){
        heightTextString = heightString;
    }

    public void setWeightTextString(String weightString){
        weightTextString = weightString;
    }

    /**
     * Sets the draft shown by the AVATAR row and uploaded on the next save.
     */
    public void setAvatar(Bitmap bitmap){
        avatarTemporaly = bitmap;
    }

    /**
     * Only changes the flag; widgets already on screen keep their state until rebuilt or toggled.
     */
    public void disableEdit(){
        isEditable = false;

    }

    public void setBirthday(Date birthday){
        // Keeps the Date for saving and its ISO text for display, so both change together.
        birthdayDate = birthday;
        birthTextString = TimeFormatter.getIsoDateTime(birthdayDate);
    }

    class DownloadProfileImageTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // Always reports true; success is judged in onPostExecute by whether a bitmap arrived.
            mDownloadImage = ParseProfileImageRequest.getNetWorkBitmap(params[0]);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // On success the image is shown and also written to the cache file that
            // setAvatarFromLocalOrDownInParse reads later.
            if (mDownloadImage != null) {
                avatarImageView.setImageBitmap(mDownloadImage);
                saveAvatorBitmapInLocal(mDownloadImage);
            }
            System.out.println("result = " + result);
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }
}
