/*
 * Hosts the home screen: a current Parse user without an email is sent to the welcome screen and
 * this activity finishes; otherwise five page views are built into a ViewPager with four bottom
 * tabs. Tab clicks and page swipes both reset every tab icon and label to normal, then highlight
 * the one for the shown page. A broadcast receiver routes version, alertness and connection
 * broadcasts to the settings callback and the today page. onActivityResult chains gallery or
 * camera results through a crop into the profile avatar, and onDestroy sends an eye-blink cancel
 * once the delayed broadcasts have set needSendCancel.
 */
package com.velvinex.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parse.ParseUser;
import com.velvinex.alertness.R;
import com.velvinex.interfaces.VGLayoutInterface;
import com.velvinex.interfaces.VGShowVersionInterface;
import com.velvinex.layouts.VGDailyActivityLayout;
import com.velvinex.layouts.VGHistoryLayout;
import com.velvinex.layouts.VGProfileLayout;
import com.velvinex.layouts.VGSettingLayout;
import com.velvinex.layouts.VGTodayLayout;
import com.velvinex.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VGMainActivity extends VGBaseActivity implements View.OnClickListener, VGShowVersionInterface, VGLayoutInterface
{
	// indices of different views
	private static final int TODAY_TAB = 0;
	private static final int HISTORY_TAB = 1;
	private static final int PROFILE_TAB = 2;
	private static final int SETTINGS_TAB = 3;
	/**
	 * The fifth page has no bottom tab and no case in onPageSelected, so swiping to it leaves all
	 * four tabs drawn as normal and also cancels any profile edit.
	 */
	private static final int DAILY_ACTIVITY_TAB = 4;
	
	//"Today"tab的线性布局
	private LinearLayout mTabToday;
	//"History"tab的线性布局
	private LinearLayout mTabHistory;
	//"Profile"tab的线性布局
	private LinearLayout mTabProfile;
	//"Settings"tab的线性布局
	private LinearLayout mTabSettings;
	
	//"Today"tab中的image
	private ImageButton mTodayImg;
	//"History"tab中的image
	private ImageButton mHistoryImg;
	//"Profile"tab中的image
	private ImageButton mProfileImg;
	//"Settings"tab中的image
	private ImageButton mSettingsImg;
	private TextView todayTabTextView, historyTabTextView, profileTabTextView, settingsTabTextView;
	
	//ViewPager及其各个页面
	private ViewPager mViewPager;
	/**
	 * The adapter reads pages by position from this list, so the order in which initView adds them
	 * must match the index constants above.
	 */
	private List<View> mViews = new ArrayList<View>();
	private PagerAdapter mAdapter;
	//ViewPager中每个Layout定义在独立的类中
	private VGSettingLayout settingLayout = null;
	private VGProfileLayout profileLayout = null;
	private VGTodayLayout todayLayout = null;
	private VGHistoryLayout historyLayout = null;
	private VGDailyActivityLayout dailyActivityLayout = null;
	
	//图片文件类型
	public static final String IMAGE_UNSPECIFIED = "image/*";
	//拍照后生成的图片文件命名
	private String imageFileName = "temp.jpg";
	
	private ChangeUIReceiver mReceiver;
	private Handler mHandler;
	/**
	 * Set to true by both delayed-broadcast methods; onDestroy sends the eye-blink cancel
	 * broadcast when it is true, and because onCreate always schedules the create broadcast it is
	 * true by then.
	 */
	private boolean needSendCancel;
	/**
	 * Becomes true when the Bluetooth enable request comes back RESULT_CANCELED; onResume then
	 * stops prompting. It is reset to false only in onCreate's signed-in branch.
	 */
	private boolean stopBlueToothOpenRequest;
	/**
	 * True from onCreate until the first onPause; while true, initiateLayoutAfterResume leaves the
	 * today tip alone when the device is not connected.
	 */
	private boolean isFirstTimeEnterMainPage;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_main);
	    
	    //在开启MainActivity之后，延迟2秒发送activity create广播
	    delaySendingCreateBroadcast();
	    
		// The delayed create broadcast was scheduled before this check, so it is queued on both
		// branches. A current user without an email counts as no account on this device.
		if (ParseUser.getCurrentUser().getEmail() == null)
		{
			// if there is no existing user on this device, go to the welcome page
			goToActivity(VGWelcomeActivity.class);
			// Finishing here removes this activity from the back stack, so Back from the welcome
			// screen does not return to an empty home page.
			finish();
		}
		else
		{
			// The receiver is registered only on this branch; on the welcome branch mReceiver
			// stays null, which onDestroy checks before unregistering.
			initReceiver();
			stopBlueToothOpenRequest = false;
			// initView must run before initEvents, because initEvents attaches listeners to the
			// tab views and ViewPager that initView looks up; in the other order those fields are
			// null.
			isFirstTimeEnterMainPage = true;
			
			//初始化tab menu items
			initView();
			//初始化各个tab menu item之间的切换操作
			initEvents();
		}
	}
	
	
	/**
	 * A RESULT_CANCELED answer to REQUEST_ENABLE_BT sets stopBlueToothOpenRequest in
	 * onActivityResult, which ends the Bluetooth prompt on later resumes until the activity is
	 * created again.
	 */
	protected void onResume()
	{
		super.onResume();
		
		//除非用户已拒绝开启bluetooth，否则尝试开启bluetooth
		if(!stopBlueToothOpenRequest)
			showDialogToEnableBLE();
		
		//在onResume()函数中初始化Layout界面，因为其他页面的操作可能已改变相关数据
		initiateLayoutAfterResume();
		
		//发送消息结束其他所有activity，否则按back键会出现很多页面
		sendFinishMostActivityBroadcast();
		
		//延迟2秒发送activity resume广播
		delaySendingResumeBroadcast();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
		// Back finishes this activity directly and reports the key as handled; any other key
		// returns false without calling super.onKeyDown.
		boolean isPressed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			isPressed = true;
		}
		return isPressed;
	} 
	
	protected void onPause()
	{
		super.onPause();
		// After the first pause every later resume counts as a return visit, so a disconnected
		// device then gets the connect tip.
		isFirstTimeEnterMainPage = false;
	}
	
	
	protected void onStop()
	{
		super.onStop();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    // The camera (when a photo was taken) and the gallery both go to photoZoom, which starts
	    // the crop. The crop's result hands the cropped bitmap to the profile layout.
	    if (requestCode == Constants.GALLERY_PHOTO)
	    {
	        //从相册返回的数据
	        if (data == null) return;
	        //得到图片的全路径
	        Uri uri = data.getData();
	        photoZoom(uri);
	    }
	    else if (requestCode == Constants.TAKE_PHOTO && resultCode == RESULT_OK)
	    {
	        //从相机返回的数据
	        File temp = new File(Environment.getExternalStorageDirectory() + "/" + imageFileName);
	        // Only RESULT_OK continues; the photo is read from the same path that imageFileName
	        // names.
	        photoZoom(Uri.fromFile(temp));
	    }
	    else if (requestCode == Constants.PHOTO_RESULT)
	    {
	        //从剪切图片返回的数据
	        if (data == null) return;
	        // A crop result without an Intent returns early as well and skips
	        // super.onActivityResult.
	        Bundle extras = data.getExtras();
	        if (extras != null)
	        {
	        	// The bitmap is in the "data" extra because photoZoom asked for return-data; if
	        	// the extra is missing, getParcelable gives null and null is handed on.
	        	Bitmap photo = extras.getParcelable("data");
	        	if (profileLayout != null)
	            {
	        		profileLayout.onAvatarGet(photo);
	            }
	        }
	    }
	    else if(requestCode == Constants.REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED)
	    {
	    	// Only a cancelled Bluetooth request is recorded; an accepted one leaves the flag
	    	// unchanged.
	    	stopBlueToothOpenRequest = true;
	    }
	    
	    // Checked separately from the chain above. After recalibration or re-pairing returns, with
	    // any result code, the pie chart is set to 0.
	    if ((requestCode == Constants.RECALIBRATION || requestCode == Constants.CONNECTED_VIGO)
	    		&& todayLayout != null)
	    {
        	//调整today pie chart中的数字
	    	todayLayout.setPieChart(0);
	    }
	    // Reached only when no early return above fired.
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		//取消eye-blink收集动作
		if(needSendCancel)
		{
			// The cancel is sent before the receivers go away, so an eye-blink collection started
			// from this screen does not outlive it.
			sendCancelEyeBlinkBroadcast();
		}
		
		//取消注册广播接收者
		if(mReceiver != null)
		{
			// Null on the welcome branch, where initReceiver never ran.
			unregisterReceiver(mReceiver);
		}
		if(dailyActivityLayout != null)
		{
			dailyActivityLayout.unregisterStepsReceiver();
		}
		
		//去掉编辑框的焦点
		if(profileLayout != null)
		{
			profileLayout.disableEdit();
		}
		// Unsaved profile edits end with this screen, so the next user's page fills from his record.
		resetProfileEditItem();
	}
	
	
	/**
	 * 初始化tab item之间切换的事件
	 */
	private void initEvents()
	{
		// All four tab layouts share this activity as their click listener; onClick tells them
		// apart by view id.
		mTabToday.setOnClickListener(this);
		mTabHistory.setOnClickListener(this);
		mTabProfile.setOnClickListener(this);
		mTabSettings.setOnClickListener(this);
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int position)
			{

			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}
			
			@Override
			public void onPageSelected(int position)
			{
				int currentItem = mViewPager.getCurrentItem();
				resetTabImageAndText();
				if(currentItem != PROFILE_TAB)
				{
					//当用户滑动ViewPager到非Profile界面时，如果此时有可编辑界面，需要取消编辑界面 
					resetProfileEditItem();
				}

				// The reset above clears every tab before one is highlighted. A tab click that
				// changes the page comes through onClick and then through this handler, so both
				// paths must draw the same look.
				switch (currentItem)
				{
					case TODAY_TAB:
						mTodayImg.setImageResource(R.drawable.ic_tab_today_pressed);
						todayTabTextView.setTextColor(getResources().getColor(R.color.pressed_blue));
						break;
						
					case HISTORY_TAB:
						mHistoryImg.setImageResource(R.drawable.ic_tab_history_pressed);
						historyTabTextView.setTextColor(getResources().getColor(R.color.pressed_blue));
						break;
						
					case PROFILE_TAB:
						mProfileImg.setImageResource(R.drawable.ic_tab_profile_pressed);
						profileTabTextView.setTextColor(getResources().getColor(R.color.pressed_blue));
						break;
						
					case SETTINGS_TAB:
						mSettingsImg.setImageResource(R.drawable.ic_tab_settings_pressed);
						settingsTabTextView.setTextColor(getResources().getColor(R.color.pressed_blue));
						// The settings page refreshes its content each time it is selected, by
						// swipe or by tab.
						settingLayout.initiateUserInterface();
						break;
				}

			}
		});

	}
	
	
	/**
	 * The null-root inflate warning is suppressed because each page is attached to the ViewPager
	 * later by the adapter's instantiateItem, not at inflate time.
	 */
	@SuppressLint("InflateParams") 
	private void initView()
	{
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		
		mTabToday = (LinearLayout) findViewById(R.id.id_tab_today);
		mTabHistory = (LinearLayout) findViewById(R.id.id_tab_history);
		mTabProfile = (LinearLayout) findViewById(R.id.id_tab_profile);
		mTabSettings = (LinearLayout) findViewById(R.id.id_tab_settings);
		
		mTodayImg = (ImageButton) findViewById(R.id.id_tab_today_img);
		mHistoryImg = (ImageButton) findViewById(R.id.id_tab_history_img);
		mProfileImg = (ImageButton) findViewById(R.id.id_tab_profile_img);
		mSettingsImg = (ImageButton) findViewById(R.id.id_tab_settings_img);
		
		todayTabTextView = (TextView) findViewById(R.id.tab_today_text);
		historyTabTextView = (TextView) findViewById(R.id.tab_history_text);
		profileTabTextView = (TextView) findViewById(R.id.tab_profile_text);
		settingsTabTextView = (TextView) findViewById(R.id.tab_settings_text);
		
		LayoutInflater mInflater = LayoutInflater.from(this);
		todayLayout = (VGTodayLayout) mInflater.inflate(R.layout.today_layout, null);
		historyLayout = (VGHistoryLayout) mInflater.inflate(R.layout.history_layout, null);
		profileLayout = (VGProfileLayout) mInflater.inflate(R.layout.profile_layout, null);
		settingLayout = (VGSettingLayout) mInflater.inflate(R.layout.setting_layout, null);
		// Each cast needs the root of the matching layout file to be that custom view class;
		// otherwise it throws ClassCastException. The daily-activity page gets no initLayout call
		// below.
		dailyActivityLayout = (VGDailyActivityLayout) mInflater.inflate(R.layout.daily_activity_layout, null);
		
		//初始化各个layout中的内容
		todayLayout.initLayout();
		historyLayout.initLayout();
		profileLayout.initLayout();
		settingLayout.initLayout();
		
		//将各个layout加入到ViewPage的adapter中
		mViews.add(todayLayout);
		// Insertion order sets the page positions: today 0, history 1, profile 2, settings 3,
		// daily activity 4, matching the index constants.
		mViews.add(historyLayout);
		mViews.add(profileLayout);
		mViews.add(settingLayout);
		mViews.add(dailyActivityLayout);
		
		mAdapter = new PagerAdapter()
		{	
			@Override
			public boolean isViewFromObject(View arg0, Object arg1)
			{
				// instantiateItem returns the page view itself as the key, so comparing by
				// identity is enough.
				return arg0 == arg1;
			}
			
			@Override
			public int getCount()
			{
				return mViews.size();
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				// The view is detached but stays in mViews, so the same instance can be added back
				// later; pages are reused, not inflated again.
				container.removeView(mViews.get(position));
			}
			
			public Object instantiateItem(ViewGroup container, int position)
			{
				View view = mViews.get(position);
				// This works because destroyItem detached the view first; addView throws
				// IllegalStateException for a child that still has a parent.
				container.addView(view);
				return view;
			}
		};
		mViewPager.setAdapter(mAdapter);
	}
	
	
	@Override
	public void onClick(View v)
	{
		// The reset runs first so that only the clicked tab ends up highlighted.
		resetTabImageAndText();
		switch (v.getId())
		{
			case R.id.id_tab_today:
				// setCurrentItem also fires onPageSelected when the page actually changes, which
				// repeats the reset and highlight for the same tab.
				mViewPager.setCurrentItem(TODAY_TAB);
				mTodayImg.setImageResource(R.drawable.ic_tab_today_pressed);
				todayTabTextView.setTextColor(getResources().getColor(R.color.pressed_blue));
				break;
			case R.id.id_tab_history:
				mViewPager.setCurrentItem(HISTORY_TAB);
				mHistoryImg.setImageResource(R.drawable.ic_tab_history_pressed);
				historyTabTextView.setTextColor(getResources().getColor(R.color.pressed_blue));
				break;
			case R.id.id_tab_profile:
				mViewPager.setCurrentItem(PROFILE_TAB);
				mProfileImg.setImageResource(R.drawable.ic_tab_profile_pressed);
				profileTabTextView.setTextColor(getResources().getColor(R.color.pressed_blue));
				break;
			case R.id.id_tab_settings:
				mViewPager.setCurrentItem(SETTINGS_TAB);
				// The settings page is refreshed before the tab is drawn as pressed.
				settingLayout.initiateUserInterface();
				mSettingsImg.setImageResource(R.drawable.ic_tab_settings_pressed);
				settingsTabTextView.setTextColor(getResources().getColor(R.color.pressed_blue));
				break;
		}
	}
	
	
	/**
	 * 重置底部4个TabItem的image和文字颜色
	 */
	private void resetTabImageAndText()
	{
		// Only the four tabbed pages have icons and labels; the daily-activity page has none to
		// reset.
		mTodayImg.setImageResource(R.drawable.ic_tab_today_normal);
		mHistoryImg.setImageResource(R.drawable.ic_tab_history_normal);
		mProfileImg.setImageResource(R.drawable.ic_tab_profile_normal);
		mSettingsImg.setImageResource(R.drawable.ic_tab_settings_normal);
		
		todayTabTextView.setTextColor(getResources().getColor(R.color.gray));
		historyTabTextView.setTextColor(getResources().getColor(R.color.gray));
		profileTabTextView.setTextColor(getResources().getColor(R.color.gray));
		settingsTabTextView.setTextColor(getResources().getColor(R.color.gray));
	}
	

	/**
	 * 裁剪图片方法实现
	 */
	public void photoZoom(Uri uri)
	{
	    // Asks for a 1:1 crop scaled to 200×200. With return-data true the bitmap comes back in
	    // the "data" extra that onActivityResult reads.
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
	    intent.putExtra("crop", "true");
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    intent.putExtra("outputX", 200);
	    intent.putExtra("outputY", 200);
	    intent.putExtra("return-data", true);
	    // The cropped result returns under PHOTO_RESULT, which the crop branch of onActivityResult
	    // handles.
	    startActivityForResult(intent, Constants.PHOTO_RESULT);
	}
	
	
	/**
	 * 每次MainActivity become appear的时候，即onResume()函数被调用时，初始化home page中的vigo connection状况和date状况
	 */
	private void initiateLayoutAfterResume()
	{
		if(settingLayout != null)
			{
			settingLayout.initiateUserInterface();
			// The activity is passed in as both interfaces it implements, which carry the
			// overridden onVersionDetectRequest and onSettingLayoutRepairVigoItemClick; they are
			// set again on every resume.
			settingLayout.setShowVersionInterface(this);
			settingLayout.setLayoutInterface(this);
			}
		
		if(profileLayout != null)
		{
			// The profile page is rebuilt on each resume so its fields show the current record.
			profileLayout.initLayout();
		}
		
		if(todayLayout != null)
		{
			// initiate "today" date display on first tab layout
			todayLayout.initiateDateDisplay();
			// Three cases: if the shared connection flag is set, the eye-blink tip is shown; if it
			// is not set on the first entry, nothing changes; if it is not set on a later return,
			// the connect tip is shown.
			if(Constants.IS_VIGO_CONNECTED)
			{
				todayLayout.setTodayTipsToPickingEyeBlink();
			}
			// 第一次进入首页时，该语句不被执行
			else if(!isFirstTimeEnterMainPage)
			{
				// 如果此时vigo处于非激活状态，则将VigoTodayLayout界面的Tips定为该去连接vigo
				todayLayout.setTodayTipsToConnectToVigo();
			}
		}
	}
	
	
	/**
	 * 延时2秒发送activity resume广播
	 */
	private void delaySendingResumeBroadcast()
	{
		// Each call makes a new Handler on the main thread and does not remove earlier posts. For
		// example, onCreate and the first onResume run within two seconds, so both the create and
		// resume broadcasts fire about two seconds later.
		needSendCancel = true;
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run() 
			{
				sendActivityResumeBroadcast();
			}
		}, 2000);
	}
	
	
	/**
	 * 延时2秒发送activity create广播
	 */
	private void delaySendingCreateBroadcast()
	{
		needSendCancel = true;
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run() 
			{
				sendActivityCreateBroadcast();
			}
		}, 2000);
	}
	
	
	/**
	 * 初始化VigoTodayLayout的广播接收者，该广播接收者接收到一条广播信息后，自动尝试刷新UI界面
	 */
	private void initReceiver()
	{
		// All five actions are handled by one receiver that switches on the action string.
		mReceiver = new ChangeUIReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.velvinex.action.ACTION_RESET_UI_AND_MAKE_ALERT");
		filter.addAction("com.velvinex.action.ACTION_PICKING_EYES_BLINK_TIP");
		filter.addAction("com.velvinex.action.ACTION_VIGO_DISCONNECT");
		filter.addAction("com.velvinex.action.ACTION_SEND_EYES_BLINK_RESULT_TO_PARSE");
		filter.addAction("com.velvinex.action.ACTION_VERSION_RESULT");
		// Passing PERMISSION_APP_BROADCAST means only broadcasts from senders holding that
		// permission are delivered to this receiver.
		registerReceiver(mReceiver, filter, Constants.PERMISSION_APP_BROADCAST, null);
	}
	
	
	private class ChangeUIReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			
			//接收vigo device版本信息
			if(action.equals("com.velvinex.action.ACTION_VERSION_RESULT"))
			{
				String versionResult = intent.getStringExtra("versionResult");
				showDeviceVersion(versionResult);
			}
			//接受其他广播，以执行相关操作
			else if(todayLayout != null)
			{
				//接受最新的alertness结果，在界面显示最新的alert结果
				if(action.equals("com.velvinex.action.ACTION_RESET_UI_AND_MAKE_ALERT"))
				{
					// A missing extra reads as 0, which is passed on as the alertness value.
					int alertnessResult = intent.getIntExtra("alertnessResult", 0);
					todayLayout.resetUIAndMakeAlert(alertnessResult);
				}
				//调用VigoTodayLayout.setTodayTipsToPickingEyeBlink()函数
				else if(action.equals("com.velvinex.action.ACTION_PICKING_EYES_BLINK_TIP"))
				{
					todayLayout.setTodayTipsToPickingEyeBlink();
				}
				//在解除vigo连接时，调用VigoTodayLayout.setTodayTipsToConnectToVigo()函数
				else if(action.equals("com.velvinex.action.ACTION_VIGO_DISCONNECT"))
				{
					todayLayout.setTodayTipsToConnectToVigo();
				}
				//接受平均alert结果，并发送到parse
				else if(action.equals("com.velvinex.action.ACTION_SEND_EYES_BLINK_RESULT_TO_PARSE"))
				{
					// The average also defaults to 0 when the extra is missing.
					int averageAlertness = intent.getIntExtra("averageAlertness", 0);
					todayLayout.sendEyeBlinkResultToParseInTodayLayout(averageAlertness);
				}
			}
		}
	}
	
	
	@Override
	public void onVersionDetectRequest()
	{
		//获取和显示vigo device版本信息
		sendVersionDetectCommandBroadcast();
	}
	
	
	@Override
	public void onSettingLayoutRepairVigoItemClick(int requestCode)
	{
		// Only the re-pair request code does anything. The eye-blink run is cancelled first, and
		// the pairing result later returns to onActivityResult, which sets the pie chart to 0.
		if(Constants.CONNECTED_VIGO == requestCode)
		{
			//取消该次eye-blink收集动作
			sendCancelEyeBlinkBroadcast();
			goToActivityForResult(VGBLESettingActivity.class, requestCode);
		}
	}

	
	/**
	 * Called when a swipe leaves the profile page and from onDestroy; it does nothing until the
	 * profile page exists.
	 */
	public void resetProfileEditItem()
	{
		if(profileLayout != null)
		{
			profileLayout.resetEditItem();
		}
	}
	
	
}
