/*
 * Lists selectable items with an icon and title, highlighting the one row whose position equals
 * the index given to the constructor. Rows reuse recycled views, finding their widgets once and
 * keeping them in a ViewHolder tag.
 */
package com.velvinex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvinex.alertness.R;
import com.velvinex.entity.VGSelectActivityItemBean;

import java.util.List;

public class VGSelectActivityAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<VGSelectActivityItemBean> mDataList;
	private Context context;
	/**
	 * Position of the highlighted row; it is fixed at construction, so a new selection needs a new
	 * adapter.
	 */
	private int chooseItem;

	public VGSelectActivityAdapter(Context context,
			List<VGSelectActivityItemBean> list,int chooseItem) {
		super();
		mLayoutInflater = LayoutInflater.from(context);
		mDataList = list;
		this.context = context;
		this.chooseItem = chooseItem;
	}

	public int getCount() {
		return mDataList.size();
	}

	public void removeItem(Object item) {
	}

	public long getItemId(int position) {
		return position;
	}

	public Object getItem(int index) {
		return mDataList.get(index);
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a newly inflated view gets findViewById calls; a recycled view returns the holder
		// stored in its tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.general_seclect_item, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.select_item_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.select_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every call too, so a recycled row loses the highlight of the row it showed before.
		if(position ==chooseItem)
			convertView.setBackgroundColor(context.getResources().getColor(R.color.graymid));
		else
			convertView.setBackgroundColor(context.getResources().getColor(R.color.graylow));
		// The list passed in is used directly, so changes to it appear here.
		VGSelectActivityItemBean bean = mDataList.get(position);
		holder.img.setImageResource(bean.itemImageResid);
		holder.title.setText(bean.itemTitle);

		return convertView;
	}

	class ViewHolder {
		public ImageView img;
		public TextView title;
	}

}
