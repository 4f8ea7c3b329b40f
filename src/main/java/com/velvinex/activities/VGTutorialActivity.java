/*
 * Runs a three-page swipe tutorial in which each page shows one image and three lines of caption
 * and lights one of three dots. imageResId, imageViews, the three caption arrays and dots are all
 * indexed by page position, so they must keep the same length, and imageResId.length sets the page
 * count. TutorialPagerAdapter hands the prebuilt image views to the ViewPager, and
 * TutorialPageChangeListener swaps the captions and dots when a page is selected. The two buttons
 * leave the tutorial for the blink pick screen or for sign-up.
 */
package com.velvinex.activities;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.velvinex.alertness.R;

import java.util.ArrayList;
import java.util.List;

public class VGTutorialActivity extends VGBaseActivity 
{
	private Button startDetectionButton, skipDetectionButton;
	
	private String[] tutorialTitlesArray, tutorialTitlesArray2, tutorialTitlesArray3;
	private List<ImageView> imageViews;// 滑动的图片集合
	private int[] imageResId; // 图片ID
	private List<View> dots; // 图片标题正文的那些点
	private TextView tutorialTextViewTitles, tutorialTextViewTitles2, tutorialTextViewTitles3;
	private ViewPager viewPager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial_layout);
		// Runs before the caption sizes below are set, since those read screenWidth.
		getScreenSize();
		
		 // 获取左右滑动图片文件ID
        imageResId = new int[] 
    		 {
    			  R.drawable.bg_tutorial_1,  
    			  R.drawable.bg_tutorial_2,
    			  R.drawable.bg_tutorial_3,
		     };
        // 文字描述
        tutorialTitlesArray = new String[imageResId.length];
        // Each page's caption is read across the three arrays at the same index, one array per
        // text view.
        tutorialTitlesArray[0] = "Wear Vigo as shown below";
        tutorialTitlesArray[1] = "Wear Vigo as shown below";
        tutorialTitlesArray[2] = "Wear Vigo as shown below";
        tutorialTitlesArray2 = new String[imageResId.length];
        tutorialTitlesArray2[0] = "Fasten Vigo securely in your ear, with";
        tutorialTitlesArray2[1] = "You can adjust the neck of Vigo to fit the";
        tutorialTitlesArray2[2] = "The sensor tip should be parallel";
        tutorialTitlesArray3 = new String[imageResId.length];
        tutorialTitlesArray3[0] = "the sensor tip a finger's width from your eye";
        tutorialTitlesArray3[1] = "curvature of your face";
        tutorialTitlesArray3[2] = "to your line of vision";
 
        // 初始化图片资源
        imageViews = new ArrayList<ImageView>();
        // Each image view is built once and kept, so the adapter adds and removes these same
        // objects rather than creating new ones.
        for (int i = 0; i < imageResId.length; i++) 
        {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imageResId[i]);
            imageView.setScaleType(ScaleType.CENTER_CROP);
            imageViews.add(imageView);
        }
 
        // 添加点
        dots = new ArrayList<View>();
        // Dot order must follow page order, because onPageSelected picks a dot by page position.
        dots.add(this.findViewById(R.id.turorial_dot0));
        dots.add(this.findViewById(R.id.turorial_dot1));
        dots.add(this.findViewById(R.id.turorial_dot2));
        
        tutorialTextViewTitles = (TextView)findViewById(R.id.tutorial_title1_text);
        tutorialTextViewTitles.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 9/160);
        tutorialTextViewTitles.setText(tutorialTitlesArray[0]);
        
        tutorialTextViewTitles2 = (TextView)findViewById(R.id.tutorial_title2_text);
        tutorialTextViewTitles2.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 7/160);
        tutorialTextViewTitles2.setText(tutorialTitlesArray2[0]);
        
        tutorialTextViewTitles3 = (TextView)findViewById(R.id.tutorial_title3_text);
        tutorialTextViewTitles3.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 7/160);
        tutorialTextViewTitles3.setText(tutorialTitlesArray3[0]);
        
        startDetectionButton = (Button)findViewById(R.id.tutorial_detection_button);
        skipDetectionButton = (Button)findViewById(R.id.tutorial_skip_button);
        
        viewPager = (ViewPager) findViewById(R.id.tutorial_viewpage);
        
        viewPager.setAdapter(new TutorialPagerAdapter());// 设置填充器
        viewPager.setOnPageChangeListener(new TutorialPageChangeListener());// 设置页面更新事件监听器
        
        startDetectionButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				goToActivity(VGPickBlinkActivity.class);
			}
		});
        
        skipDetectionButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				goToActivity(VGSigupActivity.class);
			}
		});
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		setFinishCurrentActivityReceiver();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unregisters thisActivityFinishReceiver, which pairs with
		// setFinishCurrentActivityReceiver in onResume.
		unregisterReceiver(thisActivityFinishReceiver);
	}
	
	private class TutorialPagerAdapter extends PagerAdapter 
	{
		@Override
		public int getCount()
		{
			// The page count comes from the image array, so the captions and dots need one entry
			// per image.
			return imageResId.length;
		}
 
        // 把当前页的图片加入ViewPager
        @Override
        public Object instantiateItem(View container, int position) 
        {
            ((ViewPager) container).addView(imageViews.get(position));
            // The image view itself is returned as the page key, which is why isViewFromObject can
            // compare by identity.
            return imageViews.get(position);
        }
 
        @Override
        public boolean isViewFromObject(View view, Object object) 
        {
            return view == object;
        }
 
        // 滑动开始之前执行的方法
        @Override
        public void startUpdate(View container) 
        {
        }
 
        // 从ViewPager移除不再显示的图片
        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager) container).removeView((View) object);
        }
 
        // 页面跳转滑动后执行此方法
        @Override
        public void finishUpdate(View container) 
        {
        }
 
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) 
        {
        }
 
        @Override
        public Parcelable saveState() 
        {
            // Returns null because the pages keep no state of their own, leaving restoreState
            // nothing to read back.
            return null;
        }
	}
	
	// 切换图片更新正文和标题的小点
	private class TutorialPageChangeListener implements OnPageChangeListener 
	{
		/**
		 * Starts at 0 because the pager first shows page 0; it records which dot to reset on the
		 * next selection.
		 */
		private int oldPosition = 0;
 
	    @Override
	    public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) 
	    {
	    }
 
	    // 页面跳转做出响应
	    @Override
	    public void onPageSelected(int position) 
	    {
	    	tutorialTextViewTitles.setText(tutorialTitlesArray[position]);
	    	tutorialTextViewTitles2.setText(tutorialTitlesArray2[position]);
	    	tutorialTextViewTitles3.setText(tutorialTitlesArray3[position]);
	    	// The old dot is reset before the new one is set, so if both are the same position the
	    	// dot still ends up focused.
	    	dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal); // 设置圆点的正常图标
	    	dots.get(position).setBackgroundResource(R.drawable.dot_focused); // 设置现在圆点的选中图标
	    	oldPosition = position;
	    }
	
	    @Override
	    public void onPageScrollStateChanged(int state) 
	    {
	    }
	}
}
