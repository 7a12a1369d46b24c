/*
 * Starts a fresh name search from the search box. A non-empty entry resets paging, the adapter and
 * searchResults, then requests page 1 through the same endpoint and callback as CityLoadThread's
 * name branch. An empty entry only shows a toast.
 */
package com.galvavio.city;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvavio.entity.ListService;
import com.galvavio.entity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

final class CitySearchListener implements android.view.View.OnClickListener {

	private cityFrame frame;
	private final EditText searchBox;
	CitySearchListener(cityFrame frame,EditText text) {
		super();
		this.frame = frame;
		searchBox = text;
	}

	public final void onClick(View v) { 
		// The name stays in cityName, so later more and reload clicks go through CityLoadThread's
		// name branch, which takes priority over provincesId.
		frame.cityName =searchBox.getText().toString();		
		if(frame.cityName.length()>0){
			// A new search starts a new list at page 1, under an adapter built for it.
			frame.searchResults.clear();
			frame.pageInfo = null;
			frame.pageNumber = 1;
			frame.adapter = null;
			frame.setListAdapter(null);
			frame.showLoadingDialog(frame);
			String connectionUrl="http://"+frame.serverHost +"/phoneserver/list_City_byName";
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new NameValuePair("cityname", frame.cityName));
			// The literal 1 matches the pageNumber reset above.
			nameValuePairs.add(new NameValuePair("pagenumber", "1"));
			nameValuePairs.add(new NameValuePair("pagesize", String.valueOf(frame.pageSize)));
			ListService service = new ListService();
			service.listRequest(nameValuePairs, connectionUrl,
						frame.searchResults, new CitySearchCallback(frame));
			frame.cityList=frame.searchResults;
		}else{
		  	  Toast.makeText(frame, "请输入你要查询的城市名称！",Toast.LENGTH_LONG).show();
		}						
	}
}
