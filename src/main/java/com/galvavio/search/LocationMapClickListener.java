/*
 * Opens the sydedexMapview screen for the user's current position when tapped. The intent carries
 * a fixed title, an empty address, the activity's static latitude and longitude, and
 * islocation=true. It is started for a result with request code 101.
 */
package com.galvavio.search;

import android.content.Intent;
import android.view.View;

import com.galvavio.sydedex.sydedexMapview;

//显示当前位置
final class LocationMapClickListener implements View.OnClickListener {
	LocationMapClickListener(search_near_branchuser userActivity) {
		this.activity = userActivity;
	}

	public final void onClick(View myLocationButton) {
        Intent mapIntent = new Intent(this.activity, sydedexMapview.class);
        mapIntent.putExtra("title", "我的当前位置");
        mapIntent.putExtra("address", "");
        mapIntent.putExtra("lat", search_near_branchuser.latitude);
        mapIntent.putExtra("lon", search_near_branchuser.longitude);
        mapIntent.putExtra("islocation", true);
        this.activity.startActivityForResult(mapIntent, 101);
	}

	private search_near_branchuser activity;
}
