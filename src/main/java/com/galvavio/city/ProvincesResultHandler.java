/*
 * Turns a province page result into list rows for ProvincesFrame, or shows the message for a
 * failed request. On success it appends one map per province to the given list and creates the
 * SimpleAdapter on the first page that has rows. It then shows or hides the "more" footer from the
 * page count and marks the load finished, so the progress task closes the dialog.
 */
package com.galvavio.city;

import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.entity.ProvincesCallback;
import com.galvavio.entity.Provinces;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ProvincesResultHandler implements ProvincesCallback {

	private ProvincesFrame frame;
	ProvincesResultHandler(ProvincesFrame provincesframe){
		this.frame = provincesframe;
	}
	
	@Override
	public void onProvincesResult(Message msg, List list) {
		// arg2 carries the status; anything other than 200 is a failure whose message is the
		// string resource in arg1.
		if(msg.arg2 != 200){
			ToastUtil.showToast(frame, frame.getString(msg.arg1), Toast.LENGTH_SHORT);
			// The load is over: the timer task closes the dialog.
			frame.loading = false;
		}else{
			List items = (ArrayList)msg.obj;
			// Page info is read once, from the first item of the first successful page; an empty
			// first page leaves it unset and adds no rows.
			if(frame.pageInfo == null && items.size() > 0){
				frame.pageInfo = ((Provinces)items.get(0)).pageInfo;
			}
			if(frame.pageInfo != null){
				// Example: pageCount 3 and page 3 adds the rows and shows "more", then the check
				// below hides it again because this is the last page.
				if(frame.pageInfo.pageCount >= frame.page){
					frame.moreText.setVisibility(View.VISIBLE);
					for(Provinces provinces : (List<Provinces>)items){
						Map map = new HashMap();
						map.put("title",provinces.code);
						map.put("ProvincesID",provinces.name);
						map.put("Lat",provinces.latitude);
						map.put("Lon",provinces.longitude);
						list.add(map);
					}
					if(frame.listAdapter == null){
						String[] from = {"title", "ProvincesID", "Lat", "Lon"};
						int[] to = new int[4];
						to[0] = R.id.txtCity;
						frame.listAdapter = new SimpleAdapter(frame, list, R.layout.city_list, from, to);
					}
				}
				if(frame.pageInfo.pageCount == frame.page){
					frame.moreText.setVisibility(View.GONE);
				}
			}
			frame.setListAdapter(frame.listAdapter);
			if(frame.listAdapter != null)
				frame.listAdapter.notifyDataSetChanged();
			frame.scrollToBottomIfPaged();
			frame.loading = false;
			frame.progress = 200;
		}
	}

}
