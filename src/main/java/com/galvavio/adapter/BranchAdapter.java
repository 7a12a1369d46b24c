/*
 * Adapts a list of Branch items to rows of the branch_item layout, showing name, address and
 * phone. When the "isPic" preference is on, which is its default, each row also starts an
 * asynchronous image load whose BranchImageCallback fills in the picture and hides the row's
 * progress bar. Built rows are kept in a map keyed by position, and notifyDataSetChanged empties
 * that map, so getView inflates each position once per data change.
 */
package com.galvavio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.common.imageSize;
import com.galvavio.entity.Branch;
import com.galvavio.utility.AsyncImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Branch list adapter that caches one inflated view per position until the list changes and never
 * reuses convertView.
 */
public final class BranchAdapter extends ArrayAdapter {

	private AsyncImageLoader imageLoader;

	/**
	 * Maps an Integer position to the row view built for it; only notifyDataSetChanged empties it.
	 */
	private Map viewCache;
	private String imageDir;
	private Activity activity;
	private String suffix;
	
	public BranchAdapter(Activity activity, List objects, String imgDir,String suffix)
	{
		super(activity, 0, objects);
		imageLoader = new AsyncImageLoader();
		viewCache = new HashMap();
		this.imageDir = imgDir;
		this.activity = activity;
		this.suffix = suffix;
	}
	
	@Override
	public final void notifyDataSetChanged() {
		// Clearing first makes the following getView calls rebuild rows from the changed data
		// instead of returning views bound to old items.
		viewCache.clear();
		super.notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View v = (View) viewCache.get(position);
		if (v == null)
		{
			v = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.branch_item, null);
			LinearLayout innerLan = (LinearLayout)v.findViewById(R.id.innerlay);
			RelativeLayout imageLay = (RelativeLayout)v.findViewById(R.id.imgLay);
			
			com.galvavio.entity.Branch item = (com.galvavio.entity.Branch)getItem(position);
			TextView tv = (TextView)v.findViewById(R.id.tvTitle);
			tv.setText(item.branchName);
			tv.setSelected(true);
			
			TextView textView1 = (TextView)v.findViewById(R.id.tvBusiness);
			
			textView1.setText(item.address);
			((TextView)v.findViewById(R.id.tvPhone)).setText(item.kefuPhone);
			ProgressBar bar =(ProgressBar) v.findViewById(R.id.progBarGoods);
			ImageView image =(ImageView) v.findViewById(R.id.imgGoods);
			
			// String.valueOf turns a null image into the text "null", so the URL is never null;
			// the suffix is appended as given.
			String url =  new StringBuilder(String.valueOf(item.image)).append(suffix).toString();
			// The preference is read for each newly built row, so a change to "isPic" shows only
			// in rows built after it, for example after the next notifyDataSetChanged.
			SharedPreferences sp = activity.getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
			if(sp.getBoolean("isPic", true))
			{
				imageLay.setVisibility(View.VISIBLE);
				innerLan.setBackgroundResource(R.drawable.share_dev_shop2);
				imageLoader.loadDrawable(url.trim(), image, activity,imageDir,imageSize.getDefaultSizeParam(), new BranchImageCallback(this, bar));

			}else{
				
				imageLay.setVisibility(View.GONE);
				innerLan.setBackgroundResource(R.drawable.share_dev_gray);
			}
			
			viewCache.put(position, v);
		}
		return v;
	}

}
