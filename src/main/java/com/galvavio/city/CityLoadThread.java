/*
 * Fetches one page of cities, choosing the query from the frame's shared fields: a non-empty
 * cityName selects the name search, otherwise a non-empty provincesId selects the province
 * listing. Each branch opens the loading dialog and posts its key with pageNumber and pageSize to
 * the server. It then points cityList at the list it handed to ListService. A state-1 message goes
 * to the handler afterwards in every case, even when neither field is set.
 */
package com.galvavio.city;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.entity.ListService;
import com.galvavio.entity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

final class CityLoadThread extends Thread {

	private Handler handler;
	private cityFrame frame;

	public CityLoadThread(cityFrame frame,Handler handler) {
		super();
		this.frame = frame;
		this.handler = handler;
	}

	public final void run() {
		// Null is checked first because onCreate copies both fields straight from intent extras,
		// which may be absent.
		if (frame.cityName!=null&&frame.cityName.length() > 0) {  //按城市名称查询
			frame.showLoadingDialog(frame);
			String connectionUrl="http://"+frame.serverHost +"/phoneserver/list_City_byName";
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new NameValuePair("cityname", frame.cityName));
			// Like the province branch, sends pageNumber ("more" pages through the search results).
			nameValuePairs.add(new NameValuePair("pagenumber", String.valueOf(frame.pageNumber)));
			nameValuePairs.add(new NameValuePair("pagesize", String.valueOf(frame.pageSize)));
			ListService service = new ListService();
			service.listRequest(nameValuePairs, connectionUrl,
						frame.searchResults, new CitySearchCallback(frame));
			frame.cityList=frame.searchResults;
		}
		else if (frame.provincesId!=null&&frame.provincesId.length() > 0) {
			frame.showLoadingDialog(frame);
			String connectionUrl="http://"+frame.serverHost +"/phoneserver/list_City";
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new NameValuePair("provincesid", frame.provincesId));
			nameValuePairs.add(new NameValuePair("pagenumber", String.valueOf(frame.pageNumber)));
			nameValuePairs.add(new NameValuePair("pagesize", String.valueOf(frame.pageSize)));
			ListService service = new ListService();
			service.listRequest(nameValuePairs, connectionUrl,
						frame.provinceCityList, new ProvinceCitiesCallback(frame));
			frame.cityList=frame.provinceCityList;
		} 

		// State 1 is sent whatever result the callback receives.
		Message message = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("state", 1);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
