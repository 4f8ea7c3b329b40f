/*
 * Shows the update screen with its image spinning endlessly around its own centre.
 */
package com.velvinex.activities;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.velvinex.alertness.R;

public class VGSettingUpdateSoftwareActivity extends VGBaseActivity
{
	private ImageView updateImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_software_layout);
		updateImage = (ImageView)findViewById(R.id.update_software_img);

		// 声明动画类
		AnimationSet updateSet = new AnimationSet(true);
		// 参数分别是开始角度、结束角度、旋转中心点x轴坐标的类型、旋转中心x轴坐标(浮点数)、
		// 旋转中心点y轴坐标的类型、旋转中心y轴坐标(浮点数)
		RotateAnimation rotatepoint = new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// Passing true to AnimationSet makes its children share the set's interpolator, and the
		// two 0.5f pivots put the centre of turn at the middle of the image, so it spins in place;
		// one full turn takes 3000 ms.
		updateSet.addAnimation(rotatepoint);
		// 无限重复
		rotatepoint.setRepeatCount(Animation.INFINITE);
		// 启动动画
		updateImage.startAnimation(updateSet);
		//设置旋转时间
		updateSet.setDuration(3000);
	}
}
