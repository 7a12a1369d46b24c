/*
 * Receives one page of name-search results and turns each city into a row map appended to the
 * pending list, creating the SimpleAdapter only while none exists. The frame's pageInfo, taken
 * from the first item of the first non-empty page, decides whether rows are added and whether the
 * more footer stays visible. Every outcome sets progress to 200 so the timer task closes the
 * dialog.
 */
package com.galvavio.city;

import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.entity.Citys;
import com.galvavio.entity.ListResultCallback;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CitySearchCallback implements ListResultCallback {

	private cityFrame frame;

	CitySearchCallback(cityFrame frame) {
		super();
		this.frame = frame;
	}

	@Override
	public final void onResult(Message message, List pendingList) {
		// arg2 carries the status code; on failure arg1 is used as a string resource id for the
		// toast.
		if(message.arg2 != 200){
			ToastUtil.showToast(frame, frame.getString(message.arg1), Toast.LENGTH_SHORT);
			frame.progress = 200;
		}
		else{
			ArrayList items = (ArrayList)message.obj;
			if(frame.pageInfo == null && items.size() > 0)
			{
				frame.pageInfo = ((Citys)items.get(0)).pageInfo;
			}
			
			if(frame.pageInfo != null)
			{
				if(frame.pageInfo.pageCount >= frame.pageNumber)
				{
					frame.moreText.setVisibility(View.VISIBLE);
					Citys city = null;
					for (Iterator it = items.iterator(); it.hasNext(); ) {
						city = (Citys) it.next();
						Map<String, String> cityMap = new HashMap<String, String>();
						cityMap.put("title", city.code);
						cityMap.put("CityID", city.name);
						cityMap.put("Lat", city.latitude);
						cityMap.put("Lon", city.longitude);
						pendingList.add(cityMap);
					}
					
					// A new search drops the adapter first (CitySearchListener), so the one built
					// here shows searchResults.
					if(frame.adapter == null){
						frame.adapter = new SimpleAdapter(frame, pendingList,
								R.layout.city_list, new String[] { "title", "CityID","Lat","Lon"},
								new int[] { R.id.txtCity, 0, 0, 0 });	
					}
					
				}
				// Example: with pageCount 3, pages 1 and 2 leave more visible, and page 3 adds its
				// rows and then hides it.
				if(frame.pageInfo.pageCount == frame.pageNumber)
				{
					frame.moreText.setVisibility(View.GONE);
				}
			}
			frame.setListAdapter(frame.adapter);
			if(frame.adapter != null)
				frame.adapter.notifyDataSetChanged();
			frame.scrollToBottom();
			frame.progress = 200;
			frame.loadState = 3;
		}
	
	}
}
