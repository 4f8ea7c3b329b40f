/*
 * A settings screen view that shows one of two row lists and acts on taps by each row's fixed
 * position. Which list appears depends on SettingInformation.enableAllAlert(), read when the
 * adapters are built and again when the click listener is chosen. initLayout fills 14 or 24
 * placeholder rows, builds both adapters and attaches the matching listener;
 * onEnableAllAlertChange repeats that when an adapter reports a toggle. The support row opens a
 * cached URL or, if none is cached, asks ParseRequest for configuration, whose reply arrives in
 * onParseRequestURLResult. The two interface setters must be called before the version or re-pair
 * rows are tapped, since those rows call the stored interfaces directly.
 */
package com.velvinex.layouts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.parse.ParseUser;
import com.velvinex.activities.NewMainActivity;
import com.velvinex.activities.VGCustomWeight;
import com.velvinex.activities.VGFindVigoActivity;
import com.velvinex.activities.VGRemindWorkingOut;
import com.velvinex.activities.VGSettingABitTiredActivity;
import com.velvinex.activities.VGSettingAlmostAsleepActivity;
import com.velvinex.activities.VGSettingDayActivity;
import com.velvinex.activities.VGSettingNightActivity;
import com.velvinex.activities.VGSettingSensitivityActivity;
import com.velvinex.activities.VGWelcomeActivity;
import com.velvinex.adapter.VGSettingLayoutDisableAllAlertAdapter;
import com.velvinex.adapter.VGSettingLayoutEnableAllAlertAdapter;
import com.velvinex.alertness.R;
import com.velvinex.interfaces.VGEnableAllAlertInterface;
import com.velvinex.interfaces.VGLayoutInterface;
import com.velvinex.interfaces.VGParseRequestInterface;
import com.velvinex.interfaces.VGShowVersionInterface;
import com.velvinex.util.Constants;
import com.velvinex.util.ParseRequest;
import com.velvinex.util.ParseURL;
import com.velvinex.util.SettingInformation;
import com.velvinex.util.SettingItemBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class VGSettingLayout extends VGBaseLayout implements VGParseRequestInterface,
                                                             VGEnableAllAlertInterface
{
	public VGSettingLayout(Context context, AttributeSet attrs, int defStyle)
    {
		super(context, attrs, defStyle);
	}
	
	public VGSettingLayout(Context context, AttributeSet attrs) 
    {
		super(context, attrs);
	}
	
	public VGSettingLayout(Context context) 
    {
		super(context);
	}
	
	private List<SettingItemBean> disableAllAlertDataList;
	private List<SettingItemBean> enableAllAlertDataList;
	private ListView settingListView;
	// Holds the target chosen by the current tap; each click handler resets it, to null when a row
	// needs no new screen.
	private Class<?> intentActivity;
	private SettingInformation settingAllAlert;
	private VGSettingLayoutEnableAllAlertAdapter settingLayoutEnableAllAlertAdapter;
	private VGSettingLayoutDisableAllAlertAdapter settingLayoutDisableAllAlertAdapter;
	
	private VGShowVersionInterface mShowVersionInterface;
	private VGLayoutInterface mLayoutInterface;
	private ParseRequest parseConfigureRequest;
	private ParseURL parseURL;
	
	// Row indexes in the enable-all-alert list; each must match the row order the enable adapter
	// displays, or taps open the wrong screen.
	private final int A_BIT_TIRED_POSITION=4;
	private final int ALMOST_ASLEEP_POSITION=5;
	private final int DAY_LED_POSITION=8;
	private final int NIGHT_LED_POSITION=9;
	private final int SENSITIVITY_POSITION=13;
	private final int DEVICE_VERSION_POSITION=15;
	private final int RE_PAIR_VIGO_POSITION=16;
	private final int FIND_VIGO_POSITION=17;
	private final int REMIND_WORKING_OUT_POSITION=18;
	private final int CUSTOM_WEIGHT_POSITION=19;
	private final int NEW_MAIN=21;
	private final int SUPPORT_POSITION=22;
	private final int LOGOUT_POSITION=23;
	
	// Row indexes in the disable-all-alert list, which is shorter, so the same feature has a lower
	// index here than above.
	private final int SENSITIVITY_DISABLE_ALL_ALERT_POSITION=3;
	private final int DEVICE_VERSION_DISABLE_ALL_ALERT_POSITION=5;
	private final int RE_PAIR_VIGO_DISABLE_ALL_ALERT_POSITION=6;
	private final int SUPPORT_DISABLE_ALL_ALERT_POSITION=7;
	private final int LOGOUT_DISABLE_ALL_ALERT_POSITION=8;
	private final int FIND_VIGO_DISABLE_ALL_ALERT_POSITION=9;
	private final int REMIND_WORKING_OUT_DISABLE_ALL_ALERT_POSITION=10;
	private final int NEW_MAIN_DISABLE_POSITION=12;
	private final int CUSTOM_WEIGHT_DISABLE_POSITION=13;
	
	private final int DISABLE_ALL_ALERT_LIST_TOTALITY=14;                    // Number of rows in the disable-all-alert list //
    private final int ENABLE_ALL_ALERT_LIST_TOTALITY=24;                     // Number of rows in the enable-all-alert list //
	
	
	// Override Method
	// ###########################################################################################//
	protected Context getApplicationContext() 
    {
		// Always returns null; the methods below use the context field instead.
		return null;
	}
	
	/**
	 * Initiate Layout Method
	 */
	@Override
	public void initLayout()
    {
		// The view must already be inflated with setting_listView, otherwise findViewById returns
		// null and the next line throws.
		settingListView=(ListView) this.findViewById(R.id.setting_listView);
		settingListView.setDividerHeight(2);
		
		disableAllAlertDataList=new ArrayList<SettingItemBean>();
        enableAllAlertDataList=new ArrayList<SettingItemBean>();
        parseURL=new ParseURL(context);
        
        parseConfigureRequest=new ParseRequest(context);
        // Registers this view so that the configuration reply reaches onParseRequestURLResult.
        parseConfigureRequest.setInterface(this);
        settingAllAlert=new SettingInformation(context);
        
        // The lists hold only beans with null fields; their sizes set how many rows each adapter
        // gets, so changing a count means updating the position constants too.
        for(int i=0;i<DISABLE_ALL_ALERT_LIST_TOTALITY;i++)
        { disableAllAlertDataList.add(new SettingItemBean(null, null)); }
        
        for(int i=0;i<ENABLE_ALL_ALERT_LIST_TOTALITY;i++)
        { enableAllAlertDataList.add(new SettingItemBean(null, null)); }
        
        // The adapter is attached first and the listener second, both from the same alert mode, so
        // tap positions line up with visible rows.
        initiateUserInterface();
        setListViewOnclickEvent();
	}
	
	@Override
	public void onParseRequestDayDataResult(Object parseResult, String functionName) 
	{}
	
	@Override
	public void onParseRequestURLResult(String resultURL) 
	{ 
		try 
		{
			// Each key's length plus one is skipped, and two characters before the next key are
			// dropped; for "{parchase_url=A, faq_url=B, support_url=C}" this gives A, B and C,
			// with the support URL ending at the first '}'. If a key is missing, indexOf returns
			// -1, the substring bounds fail, and the catch below swallows the exception, so
			// nothing opens.
			String parchaseURLString=resultURL.substring(resultURL.indexOf("parchase_url")+13,resultURL.indexOf("faq_url")-2);
			// The text after "faq_url" is the FAQ URL, and the text after "support_url" the
			// support URL.
			String faqURLString=resultURL.substring(resultURL.indexOf("faq_url")+8,resultURL.indexOf("support_url")-2);
			String supportURLString=resultURL.substring(resultURL.indexOf("support_url")+12,resultURL.indexOf("}"));
			
			parseURL.setParchaseURLString(parchaseURLString);
			parseURL.setSupportURLString(supportURLString);
			parseURL.setFaqURLString(faqURLString);
			
			// In this class the request is only made from a support-row tap, so the reply opens
			// the support page straight away.
			Uri uri = Uri.parse(parseURL.getSupportURLString());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);                      
			context.startActivity(intent);
		} 
		catch (Exception e) 
		{ e.printStackTrace(); } 
	}
	
	@Override
	public void onEnableAllAlertChange() 
	{
		// Both steps must run together: the adapter swaps to the other list and the listener must
		// swap too, or taps would use the old list's positions.
		initiateUserInterface();
		setListViewOnclickEvent();
	}
	

	/**
	 * Initiate Userinterface Method
	 */
	public void initiateUserInterface()
	{
		// Fresh adapters are made on every call, and both report toggles back through this view.
		settingLayoutEnableAllAlertAdapter=new VGSettingLayoutEnableAllAlertAdapter(context, enableAllAlertDataList);
		settingLayoutDisableAllAlertAdapter=new VGSettingLayoutDisableAllAlertAdapter(context, disableAllAlertDataList);
		settingLayoutDisableAllAlertAdapter.setInterface(this);
		settingLayoutEnableAllAlertAdapter.setInterface(this);
		
		// The flag is read again on each call, so a change made in an adapter takes effect on the
		// next rebuild.
		if(settingAllAlert.enableAllAlert())
        {
            settingLayoutEnableAllAlertAdapter.initiateAdapter();
            settingListView.setAdapter(settingLayoutEnableAllAlertAdapter);
        }
        else
        {
            settingLayoutDisableAllAlertAdapter.initiateAdapter();
            settingListView.setAdapter(settingLayoutDisableAllAlertAdapter);
        }
	}
	
	/**
	 * set ListView Onclick Event
	 */
	private void setListViewOnclickEvent()
	{
		// Must read the same flag as initiateUserInterface, or the listener would index a list
		// that is not shown.
		if(settingAllAlert.enableAllAlert()) // Enable All Alert List View //
        { setEnableAllAlertListViewOnItemClickListener(); }
        else                                 // Disable All Alert List View //
        { setDisableAllAlertListViewOnItemClickListener(); }
	}
	
	private void setEnableAllAlertListViewOnItemClickListener()
	{
		settingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				// The tapped row's index picks the action, for example position 13 opens the
				// sensitivity screen.
				switch (position)
				{
				    case A_BIT_TIRED_POSITION:
				    	intentActivity=VGSettingABitTiredActivity.class;
				        break;
				    case ALMOST_ASLEEP_POSITION:
				    	intentActivity=VGSettingAlmostAsleepActivity.class;
				        break;
				    case DAY_LED_POSITION:
				    	intentActivity=VGSettingDayActivity.class;
				        break;
				    case NIGHT_LED_POSITION:
				    	intentActivity=VGSettingNightActivity.class;
				        break;
				    case SENSITIVITY_POSITION:
				    	intentActivity=VGSettingSensitivityActivity.class;
				        break;
				    case DEVICE_VERSION_POSITION:
				    	// Version display is left to the host through the interface, so no screen
				    	// is started here.
				    	mShowVersionInterface.onVersionDetectRequest();
				    	intentActivity=null;
				    	break;
				    case RE_PAIR_VIGO_POSITION:
				    	// Re-pairing is also handed to the host, passing the connected-device
				    	// constant.
				    	mLayoutInterface.onSettingLayoutRepairVigoItemClick(Constants.CONNECTED_VIGO);
				    	intentActivity=null;
				    	break;
				    case FIND_VIGO_POSITION:
				    	intentActivity=VGFindVigoActivity.class;
				    	break;
				    case REMIND_WORKING_OUT_POSITION:
				    	intentActivity=VGRemindWorkingOut.class;
				    	break;
				    case CUSTOM_WEIGHT_POSITION:
				    	intentActivity=VGCustomWeight.class;
				    	break;
				    case SUPPORT_POSITION:
				    	       // With no cached support URL, the configuration request is sent and
				    	       // the page opens later, from the reply callback.
				    	       if(parseURL.getSupportURLString()==null)
				    	       { parseConfigureRequest.requestConfigure(); }
				    	       else
				    	       { 
				    	    	   Uri uri = Uri.parse(parseURL.getSupportURLString());
								   Intent intent = new Intent(Intent.ACTION_VIEW, uri);                      
								   context.startActivity(intent);
				    	       }
				    	       // Null keeps the common code below from starting any activity for
				    	       // this row.
				    	       intentActivity=null;
				    	       break;
				    	       
				    case NEW_MAIN:
				    	intentActivity=NewMainActivity.class;
						break;
				    	       
				    case LOGOUT_POSITION:
				    	// Logout runs in the background while the current activity is finished at
				    	// once; context must be an Activity, or the cast throws
				    	// ClassCastException.
				    	ParseUser.logOutInBackground();
						((Activity) context).finish();
			    		intentActivity=VGWelcomeActivity.class;
			    		break;
			    	default:
			    		intentActivity=null;
				
				}
				
				// Only rows that chose an activity class start one.
				if(intentActivity!=null)
				{ goToActivity(intentActivity); }
			}
		});
	}
	
	private void setDisableAllAlertListViewOnItemClickListener()
	{
		settingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				// Same actions as the enabled list but at its own indexes, for example sensitivity
				// is position 3 here rather than 13.
				switch (position)
				{
				    case SENSITIVITY_DISABLE_ALL_ALERT_POSITION:
				    	intentActivity=VGSettingSensitivityActivity.class;
				        break;
				    case DEVICE_VERSION_DISABLE_ALL_ALERT_POSITION:
				    	mShowVersionInterface.onVersionDetectRequest();
				    	intentActivity=null;
				    	break;
				    case RE_PAIR_VIGO_DISABLE_ALL_ALERT_POSITION:
				    	mLayoutInterface.onSettingLayoutRepairVigoItemClick(Constants.CONNECTED_VIGO);
				    	intentActivity=null;
				    	break;
				    case SUPPORT_DISABLE_ALL_ALERT_POSITION:
				    	       if(parseURL.getSupportURLString()==null)
				    	       { parseConfigureRequest.requestConfigure(); }
				    	       else
				    	       { 
				    	    	   Uri uri = Uri.parse(parseURL.getSupportURLString());
								   Intent intent = new Intent(Intent.ACTION_VIEW, uri);                      
								   context.startActivity(intent);
				    	       }
				    	       intentActivity=null;
				    	       break;
				    case LOGOUT_DISABLE_ALL_ALERT_POSITION:
				    	// Same logout order as the enabled list: background logout, finish, then
				    	// open the welcome screen.
				    	ParseUser.logOutInBackground();
		    			((Activity) context).finish();
			    		intentActivity=VGWelcomeActivity.class;
			    		
			    		break;
			    	case FIND_VIGO_DISABLE_ALL_ALERT_POSITION:
			    		intentActivity=VGFindVigoActivity.class;
			    		break;
			    	case REMIND_WORKING_OUT_DISABLE_ALL_ALERT_POSITION:
			    		intentActivity=VGRemindWorkingOut.class;
			    		break;
			    	case NEW_MAIN_DISABLE_POSITION:
			    		intentActivity=NewMainActivity.class;
			    		break;
			    	case CUSTOM_WEIGHT_DISABLE_POSITION:
			    		intentActivity=VGCustomWeight.class;
			    		break;
			    	default:
			    		intentActivity=null;
				
				
				}
				
				// Unlike the enabled list, this builds the Intent here and starts it through the
				// Activity cast of context.
				if(intentActivity!=null)
				{
					Intent intent=new Intent(context, intentActivity);
					((Activity)context).startActivity(intent);
				}
			}
		});
	}
	
	
	// Needed before a device-version row is tapped, since that row calls this interface without a
	// null check.
	public void setShowVersionInterface(VGShowVersionInterface mShowVersionInterface) 
	{ this.mShowVersionInterface = mShowVersionInterface; }
	
	// Needed before a re-pair row is tapped, for the same reason.
	public void setLayoutInterface(VGLayoutInterface mLayoutInterface) 
	{ this.mLayoutInterface = mLayoutInterface; }
}
