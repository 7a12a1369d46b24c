/*
 * Adapts Goods items to rows of the newvlist layout, each with a title, an address line, the
 * company, a type icon and an image. The image shows only when the "isPic" preference is on, which
 * is its default; it is loaded asynchronously and handed to GoodsImageCallback, which also hides
 * the row's progress bar. The image URL is chosen from the company, advertising and main images
 * depending on fullSize. Rows are kept in a position-keyed map that notifyDataSetChanged empties
 * before notifying the list.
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
import com.galvavio.entity.Goods;
import com.galvavio.utility.AsyncImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter for goods rows. Each row view is built once per position and kept until the list
 * changes, so convertView is never reused.
 */
public final class GoodsAdapter extends ArrayAdapter {

	private AsyncImageLoader imageLoader;

	private Map viewCache;
	private String imageDir;
	/**
	 * When true, the company image is skipped and the URL comes from the advertising or main
	 * image.
	 */
	private boolean fullSize = false;
	/**
	 * When true, items with several offers still show their own name instead of the offer count;
	 * only the six-argument constructor sets it.
	 */
	private boolean multiDiscount = false;
	private Activity activity;
	private String imageSizeKey;
	public GoodsAdapter(Activity activity, List objects, String imgDir,boolean fullSize,String imageSizeKey) {
		super(activity, 0, objects);
		
		imageLoader = new AsyncImageLoader();
		viewCache = new HashMap();
		this.imageDir = imgDir;
		this.activity = activity;
		this.fullSize = fullSize;
		this.imageSizeKey = imageSizeKey;
	}
	public GoodsAdapter(Activity activity, List objects, String imgDir,boolean fullSize,String imageSizeKey,boolean multiDiscount) {
		super(activity, 0, objects);
		
		imageLoader = new AsyncImageLoader();
		viewCache = new HashMap();
		this.imageDir = imgDir;
		this.activity = activity;
		this.fullSize = fullSize;
		this.imageSizeKey = imageSizeKey;
		this.multiDiscount = multiDiscount;
	}
	
	@Override
	public final void notifyDataSetChanged() {
		// Emptying the cache before notifying makes getView rebuild every row from the new data.
		viewCache.clear();
		super.notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Rows are cached by position until notifyDataSetChanged.
		View v = (View) viewCache.get(position);
		if (v == null)
		{
			v = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.newvlist, null);
			com.galvavio.entity.Goods item = (com.galvavio.entity.Goods)getItem(position);
			LinearLayout innerLan = (LinearLayout)v.findViewById(R.id.innerlay);
			RelativeLayout imageLay = (RelativeLayout)v.findViewById(R.id.imgLay);
			TextView tv = (TextView)v.findViewById(R.id.tvTitle);
			// Example: goodsCount 3 without multiDiscount gives the title "共3种优惠"; goodsCount 1,
			// or any count with multiDiscount, shows the trimmed goods name.
			if(item.goodsCount >=2 && !multiDiscount){
				tv.setText(new StringBuilder().append("共").append(item.goodsCount).append("种优惠").toString());
			}else{
				tv.setText(item.goodsName.trim());
			}
			TextView textView1 = (TextView)v.findViewById(R.id.tvBusiness);
			String s = "可在多家分店中使用";
			// A null or empty address falls back to the fixed text saying the goods can be used at
			// several branches.
			if(item.address != null && item.address.length() > 0){
				s = item.address.trim();
			}
			textView1.setText(s);
			((TextView)v.findViewById(R.id.tvPhone)).setText(item.company);
			ImageView typeIcon = (ImageView)v.findViewById(R.id.businessIcon);
			// typeId values 1 to 4 pick an icon; 0 or any other value sets none, leaving whatever
			// the layout defines.
			if(item.typeId != 0){
				switch (item.typeId) {
				case 1:
					typeIcon.setImageResource(R.drawable.goods_tuan_icon);
					break;
				case 2:
					typeIcon.setImageResource(R.drawable.goods_mi_icon);
					break;
				case 3:
					typeIcon.setImageResource(R.drawable.goods_dazhe_icon);
					break;
				case 4:
					typeIcon.setImageResource(R.drawable.goods_juan_icon);
					break;
				}
			}
			ImageView image = (ImageView)v.findViewById(R.id.imgGoods);
			ProgressBar bar = (ProgressBar)v.findViewById(R.id.progBarGoods);
			String url = "";
			// Example: with fullSize false and a company image "c.jpg", the URL is "c.jpg" plus
			// the default size parameter; without a company image, it is the advertising image if
			// non-empty, else the main image, which may be null.
			if(!fullSize){
				if(item.componyImage != null && item.componyImage.length() > 0){
					url = new StringBuilder(item.componyImage).append(imageSize.getDefaultSizeParam()).toString();
				}else{
					url = item.advertisingImage != null && item.advertisingImage.length()>0 ?item.advertisingImage:item.mainImage;
				}
			}else{
				url = item.advertisingImage != null && item.advertisingImage.length()>0 ?item.advertisingImage:item.mainImage;
			}
			SharedPreferences sp = activity.getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
			if(sp.getBoolean("isPic", true))
			{
				imageLay.setVisibility(View.VISIBLE);
				innerLan.setBackgroundResource(R.drawable.share_dev_shop2);
				// A goods without any image leaves url null, and the loader shows its default image.
				imageLoader.loadDrawable(url == null ? null : url.trim(), image, activity,imageDir,imageSizeKey, new GoodsImageCallback(this, bar));

			}else{
				imageLay.setVisibility(View.GONE);
				innerLan.setBackgroundResource(R.drawable.share_dev_gray);
			}
			
			viewCache.put(position, v);
		}
		return v;
	}

}
