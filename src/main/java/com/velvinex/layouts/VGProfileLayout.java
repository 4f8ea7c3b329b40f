/*
 * Drives the profile screen: a list backed by VGProfileLayoutAdapter, plus the dialogs that edit
 * height, weight, birthday and avatar. Each chooser reads the stored value from the current Parse
 * user to preselect its wheels. It then writes the picked value back into the adapter as text or a
 * Date, and sets the adapter again so the list redraws. initLayout must run before the choosers,
 * because it creates the adapter and the user handles; the adapter-facing helpers do nothing while
 * the adapter is null. Photo capture and gallery picks are started through the hosting Activity,
 * which receives their results.
 */
package com.velvinex.layouts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.parse.ParseUser;
import com.velvinex.adapter.VGProfileLayoutAdapter;
import com.velvinex.alertness.R;
import com.velvinex.interfaces.VGAvatarInterface;
import com.velvinex.parse.VGUser;
import com.velvinex.util.Constants;
import com.velvinex.util.ParseRequest;
import com.velvinex.wheelview.views.ArrayWheelAdapter;
import com.velvinex.wheelview.views.WheelView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class VGProfileLayout extends VGBaseLayout {
	private ListView profileListView;
	private VGProfileLayoutAdapter profileAdapter;
	private ParseUser currentUser;
	private VGUser vguser;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	
	private final int MAX_FEET = 9;
	private final int MAX_INCHES = 11;
	private final int MAX_POUNDS = 1399;
	private final int MAX_TENTHS = 9;
	/**
	 * The camera is told to write its full-size photo to this name in the external storage root.
	 */
	private String imageFileName = "temp.jpg";
	private String[] items = new String[] { "Take photo", "Upload photo" };
	/**
	 * Each array holds MAX+1 labels so that a wheel index equals its value: 0..9 feet, 0..11
	 * inches, 0..1399 pounds and 0..9 tenths.
	 */
	private String[] categoryHeight1 = new String[MAX_FEET + 1];
	private String[] categoryHeight2 = new String[MAX_INCHES + 1];
	private String[] categoryWeight1 = new String[MAX_POUNDS + 1];
	private String[] categoryWeight2 = new String[MAX_TENTHS + 1];
	private Calendar currentCalendarTime = null;
	
	public VGProfileLayout(Context context) {
		super(context);
	}
	
	public VGProfileLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VGProfileLayout(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}
	
	@Override
	public void initLayout() {
		profileListView = (ListView) findViewById(R.id.Profile_listView);
		
		int pixels = 2;
		profileListView.setDividerHeight(pixels);
		initiateCategory();
	
		currentUser = ParseUser.getCurrentUser();
		vguser = new VGUser();
		
		profileAdapter = new VGProfileLayoutAdapter(context);
		// Gives the adapter a reference back to this layout.
		profileAdapter.layout = this;
		profileListView.setAdapter(profileAdapter);
		final float scale = context.getResources().getDisplayMetrics().density;

		// The 2 px divider set above is replaced by 10 dp converted to pixels; at density 2.0 this
		// gives 20 px.
		pixels = (int) (scale * 10);	
		profileListView.setDividerHeight(pixels);
	}
	
	private void initiateCategory() {
		for (int i = 0; i <= MAX_FEET; i++) {
			// Labels are padded for the wheel; for example, index 5 becomes "    5'   ", so the
			// selected index is the number itself.
			categoryHeight1[i] = "    " + i + "'   ";
		}
		for (int i = 0; i <= MAX_INCHES; i++) {
			categoryHeight2[i] = "    " + i + "\"   ";
		}
		for (int i = 0; i <= MAX_POUNDS; i++) {
			categoryWeight1[i] = "   " + i + "    ";
		}
		for (int i = 0; i <= MAX_TENTHS; i++) {
			categoryWeight2[i] = "   ." + i + "    ";
		}
	}
	
	/**
	 * Builds two cyclic wheels, three rows visible each, sharing the width equally. preSelect1 and
	 * preSelect2 are indexes into category1 and category2, which by initiateCategory equal the
	 * values.
	 */
	private void showSelectDialog(Context context, final String title,  String[] category1, String[] category2, int preSelect1, int preSelect2) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setTitle(title);
		LinearLayout llContent = new LinearLayout(context);
		llContent.setOrientation(LinearLayout.HORIZONTAL);
		llContent.setPadding(30, 30, 30, 30);
		llContent.setBackgroundColor(getResources().getColor(R.color.white));
		final WheelView wheelLeft = new WheelView(context);
		
		wheelLeft.setVisibleItems(3);
		wheelLeft.setCyclic(true);
		wheelLeft.setAdapter(new ArrayWheelAdapter<String>(category1));
		final WheelView wheelRight = new WheelView(context);
		wheelRight.setVisibleItems(3);
		wheelRight.setCyclic(true);
		wheelRight.setAdapter(new ArrayWheelAdapter<String>(category2));
		
		LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0.50F);
		paramsLeft.gravity = Gravity.START;
		LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0.50F);
		paramsRight.gravity = Gravity.START;
		
		wheelLeft.setCurrentItem(preSelect1);
		wheelRight.setCurrentItem(preSelect2);
		llContent.addView(wheelLeft, paramsLeft);
		llContent.addView(wheelRight, paramsRight);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Confirm", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// need to set height when change the height
				int x = wheelLeft.getCurrentItem();
				int y = wheelRight.getCurrentItem();
				// The titles are compared with ==, which matches only because callers pass these
				// same string literals and Java interns them. Height is written as feet'inches'',
				// e.g. "5'11''", and weight as pounds.tenths, e.g. "150.3".
				if (title == "Choose Your Height (inches)")
				{
					profileAdapter.setHeightTextString(x + "'" + y + "''");
				} else if (title == "Choose Your Weight (lbs)") {
					profileAdapter.setWeightTextString(x + "." + y);
				}
				
				// Setting the adapter again makes the list rebuild its rows with the new text.
				profileListView.setAdapter(profileAdapter);
				
				dialog.dismiss();
			}
		});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setView(llContent);
		if (!dialog.isShowing())
			dialog.show();
	}
	
	/**
	 * month is 1-based; month and day are zero-padded to two digits, so (1990, 3, 7) gives
	 * "19900307". The year is not padded.
	 */
	public String changeCurrentDateIntToStandardDateString (int year, int month, int day) {
		String yearStandardString = year + "";
		String monthStandardString = "";
		if ( month < 10) {
			monthStandardString =  "0" + month;
		} else {
			monthStandardString =  month + "";
		}
		String dayStandardString = "";
		if ( day < 10) {
			dayStandardString =  "0" + day;
		} else {
			dayStandardString =  day + "";
		}
		
		String dateStandardString = yearStandardString + monthStandardString + dayStandardString;
	
		return dateStandardString;
	}
	
	/**
	 * Parses yyyyMMdd as midnight in the device's default time zone; on a parse error it prints
	 * the trace and returns 0, the epoch start.
	 */
	public long changeDateStringToMillionSeconds(String bDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
		long time;
		try {
			Date s = sdf.parse(bDate);
			time = s.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
			time = 0;
		}

		return time;
	}
	/**
	 * shows a dialog to let the user select his height,
	 * preselecting the stored height when it can be read
	 */
	public void onHeightChoose(String height)
	{
		String storedHeight = vguser.getHeight(currentUser);
		// Wheel positions 6 and 6 are used when no height is stored or the stored text fails to
		// parse; the exception is swallowed.
		int preFeet = 6;
		int preInches = 6;
		if (storedHeight != null) {
			try {
				// initiate the height as the previous one
				int feetEnd = storedHeight.indexOf("'");
				// For "5'11''", feetEnd is 1 and inchesEnd is 4, giving 5 and 11. If the feet
				// parse but the inches fail, preFeet keeps its parsed value while preInches stays
				// 6.
				int inchesEnd = storedHeight.indexOf("''");

				String feetString = storedHeight.substring(0, feetEnd);
				String inchesString = storedHeight.substring(feetEnd + 1, inchesEnd);

				preFeet = Integer.parseInt(feetString);
				preInches = Integer.parseInt(inchesString);
			} catch (Exception e) {
			}
		}
		showSelectDialog(context, "Choose Your Height (inches)", categoryHeight1, categoryHeight2,
				preFeet, preInches);

	}
	
	/**
	 * shows a dialog to let the user select his weight,
	 * preselecting the stored weight when it can be read
	 */
	public void onWeightChoose(String weight)
	{
		String storedWeight = vguser.getWeight(currentUser);
		// Defaults to wheel positions 6 lbs and .6 when nothing usable is stored.
		int prePounds = 6;
		int preTenths = 6;
		if (storedWeight != null) {
			try {
				// initiate the weight as the previous one
				// Stored as the dialog saves it, e.g. "150.3": the wheels' values either side of the dot.
				int dotIndex = storedWeight.indexOf(".");
				// A value without a dot makes dotIndex -1, so substring throws and the defaults
				// are kept.
				int weightEnd = storedWeight.length();
				String poundsString = storedWeight.substring(0, dotIndex);
				String tenthsString = storedWeight.substring(dotIndex + 1, weightEnd);
				prePounds = Integer.parseInt(poundsString);
				preTenths = Integer.parseInt(tenthsString);
			} catch (Exception e) {
			
			}
		}
		showSelectDialog(context, "Choose Your Weight (lbs)", categoryWeight1, categoryWeight2,
				prePounds, preTenths);
	}

	public void onBirthChoose (Date bDate) {
		
		// The picker opens on today's date, read fresh on each call.
		currentCalendarTime = Calendar.getInstance();
		DatePickerDialog confirmTimeDlg = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {		
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months are 0-based, hence the +1. Picking 7 March 1990 gives
				// monthOfYear 2 and the string "19900307".
				String datePickedString = changeCurrentDateIntToStandardDateString(year, monthOfYear + 1,
						dayOfMonth);
				// The round trip through the string drops the time of day, so the stored Date is
				// local midnight of the picked day.
				long storeMillionDate = changeDateStringToMillionSeconds(datePickedString);
				
				profileAdapter.setBirthday(new Date(storeMillionDate));
				if (profileListView != null)
					profileListView.setAdapter(profileAdapter);
			}
		}, currentCalendarTime.get(Calendar.YEAR), currentCalendarTime.get(Calendar.MONTH), currentCalendarTime.get(Calendar.DAY_OF_MONTH));
		confirmTimeDlg.show();
	}
	
	/**
	 * lets the user take a photo or pick one from the gallery
	 * for the avatar image
	 */
	public void onGotoAvatarCapture ()
	{
		// Context must be an Activity, or the cast throws. The Activity gets the camera's and the
		// gallery's results.
		AlertDialog.Builder builder =  new AlertDialog.Builder(context).setTitle("select profile photo")
						.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Index 0 is "Take photo"; any other index is "Upload photo",
								// which opens a picker for external images.
								if (which == 0) {

									Intent captureImageIntent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									// The camera writes its image to temp.jpg, and the Activity
									// gets the result under Constants.TAKE_PHOTO.
									captureImageIntent.putExtra(
											MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
													Environment.getExternalStorageDirectory(), 
														imageFileName)));
									((Activity) context).startActivityForResult(
											captureImageIntent, Constants.TAKE_PHOTO);
								} else {
									// Gallery results reach the Activity under
									// Constants.GALLERY_PHOTO.
									Intent getImage = new Intent(Intent.ACTION_PICK, null);
									getImage.setDataAndType(	
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											IMAGE_UNSPECIFIED);
									((Activity) context).startActivityForResult(getImage, Constants.GALLERY_PHOTO);
								}
							}
						});
						builder.show();
	}
	
	/**
	 * Saves the bitmap on the device first, then sends it to Parse. The image URL is stored
	 * locally through the adapter only when the Parse request reports success.
	 */
	public void saveAvatarInLocalAndParse (Bitmap dataBitmap) {
		
		ParseRequest imageRequest = new ParseRequest(context);
		//save in local
		saveAvatorBitmapInLocal(dataBitmap);
		//save in parse
		imageRequest.saveProfileImageInParse(dataBitmap);
		imageRequest.setAvatarInterface(new VGAvatarInterface() {
			
			@Override
			public void onAvatarSaveSuccessful() {
				saveImageUrlLocal();
			}
		});
		
	}
	
	public void onAvatarGet (Bitmap avatarBitmap) {
		// profileAdapter is null until initLayout has run; until then the bitmap is dropped.
		if (profileAdapter != null)
			profileAdapter.setAvatar(avatarBitmap);
	}
	
	private void saveImageUrlLocal () {
		if (profileAdapter != null)
			profileAdapter.saveImageUrlInlocal();
	}
	
	public void disableEdit () {
		if (profileAdapter != null)
			profileAdapter.disableEdit();
	}
	
	public void resetEditItem () {
		if (profileAdapter != null) {
			profileAdapter.resetAllEditItem();
			// Setting the adapter again makes the list redraw once every item's edit state is
			// reset.
			profileListView.setAdapter(profileAdapter);
		}
	}
}
