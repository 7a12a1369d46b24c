/*
 * Adapts FirstNode items to rows of the firstnodeaction_item layout, showing each item's code as
 * the name and an icon. The icon is loaded asynchronously from the item's image URL, or a default
 * drawable is used when the URL is null or empty. Each position's view is built once and then
 * returned from a position-keyed map on every later call, whatever item that position now holds.
 */
package com.galvavio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.common.imageSize;
import com.galvavio.entity.FirstNode;
import com.galvavio.utility.AsyncImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirstNodeAdapter extends ArrayAdapter {

	private AsyncImageLoader imageLoader;

	private Map viewCache;
	private String imageDir;
	private Activity activity;
	private String imageSizeKey;
	
	public FirstNodeAdapter(Activity activity, List objects, String imgDir, String imageSizeKey)
	{
		super(activity, 0, objects);
		imageLoader = new AsyncImageLoader();
		viewCache = new HashMap();
		this.imageDir = imgDir;
		this.activity = activity;
		this.imageSizeKey = imageSizeKey;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View v = (View)viewCache.get(position);
		if (v == null)
		{
			Activity activity = (Activity)getContext();
			v = activity.getLayoutInflater().inflate(R.layout.firstnodeaction_item, null);
			FirstNode item = (FirstNode)getItem(position);
			((TextView)v.findViewById(R.id.firstnodeName)).setText(item.code);
			ImageView image = (ImageView)v.findViewById(R.id.firstnodeIcon);
			String url = item.imageUrl;
			if(url != null && url.length() > 0){
				imageLoader.loadDrawable(url.trim(), image, this.activity, imageDir,imageSize.getDefaultSizeParam(), new FirstNodeImageCallback(this));
				
			}else{
				// The fallback is set as the background, so a later setImageDrawable would draw
				// over it rather than replace it; with no URL, no load starts.
				image.setBackgroundResource(R.drawable.defaultproperty_img);
			}
			
			viewCache.put(Integer.valueOf(position), v);
		}
		
		return v;
	}
}
