/*
 * Receives one page of a province's cities, appends each as a row map to the pending list and
 * binds the shared adapter, built only while frame.adapter is null. The first non-empty page sets
 * pageInfo, and its pageCount, compared with pageNumber, controls adding rows and the more footer.
 * It mirrors CitySearchCallback but records loadState 2.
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

final class ProvinceCitiesCallback implements ListResultCallback {

	private cityFrame frame;

	ProvinceCitiesCallback(cityFrame frame) {
		super();
		this.frame = frame;
	}

	@Override
	public final void onResult(Message message, List pendingList) {
		if(message.arg2 != 200){
			ToastUtil.showToast(frame, frame.getString(message.arg1), Toast.LENGTH_SHORT);
			// The load is over: the timer task closes the dialog.
			frame.progress = 200;
		}
		else{
			ArrayList items = (ArrayList)message.obj;
			// pageInfo is taken once from the first item's province and then kept; an empty result
			// list leaves it unset and adds no rows.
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
						// Only title is bound to a view, txtCity; the other keys map to id 0 and
						// stay in the row map, where onListItemClick reads CityID and title.
						cityMap.put("title", city.code);
						cityMap.put("CityID", city.name);
						cityMap.put("Lat", city.latitude);
						cityMap.put("Lon", city.longitude);
						pendingList.add(cityMap);
					}
					
					if(frame.adapter == null){
						frame.adapter = new SimpleAdapter(frame, pendingList,
								R.layout.city_list, new String[] { "title", "CityID","Lat","Lon"},
								new int[] { R.id.txtCity, 0, 0, 0 });	
					}
					
				}
				if(frame.pageInfo.pageCount == frame.pageNumber)
				{
					frame.moreText.setVisibility(View.GONE);
				}
			}
			// Called even when adapter is null, which leaves the list empty; notify refreshes rows
			// that later pages add to an existing adapter.
			frame.setListAdapter(frame.adapter);
			if(frame.adapter != null)
				frame.adapter.notifyDataSetChanged();
			frame.scrollToBottom();
			frame.progress = 200;
			frame.loadState = 2;
		}
	}
}
