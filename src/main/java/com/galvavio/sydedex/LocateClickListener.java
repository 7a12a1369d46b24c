/*
 * Locate button handler: it centers the map on the device position and toasts the feature name of
 * up to three reverse-geocoded addresses, or toasts an error when there is no position or the
 * lookup fails.
 */
package com.galvavio.sydedex;

import android.location.Address;
import android.view.View;
import android.widget.Toast;

import com.galvavio.utility.ToastUtil;
import com.sydedex.mapapi.GeoPoint;
import com.sydedex.mapapi.Geocoder;

import java.util.List;

final class LocateClickListener implements View.OnClickListener {
	private sydedexMapview owner;
	LocateClickListener(sydedexMapview owner){
		this.owner=owner;
	}
	@Override
	public final void onClick(View v) {

		// 获取当前用户位置
		try {
			GeoPoint p = owner.locationOverlay.getMyLocation();
			// A null position means none is known, so the user is told and the map does not move.
			if (p == null) {
				ToastUtil.showToastMessage(owner, "非常抱歉，没有办法获取您手机的位置");
				
				return;
			}
			owner.mapController.animateTo(p);
			if (p.toString() != "") {
				Geocoder gc = new Geocoder(owner);
				// Microdegrees are converted back to degrees (23500000 / 1e6 = 23.5), and the last
				// argument caps the results at three.
				List<Address> listAdd = gc.getFromRawGpsLocation(
						p.getLatitudeE6() / 1e6, p.getLongitudeE6() / 1e6, 3);
				if (listAdd.size() != 0) {

					for (int i = 0; i < listAdd.size(); i++) {

						Address tmpAdd = (Address) listAdd.get(i);
						Toast
								.makeText(
										owner.getApplicationContext(),
										tmpAdd
												.getFeatureName().toString(),
										Toast.LENGTH_LONG).show();

						String found = "Address found = "
								+ tmpAdd.toString();

					}
				}

			}
		} catch (Exception e) {
			// Geocoder or toast failures end up here and show a connection-error toast.
			e.printStackTrace();
			Toast.makeText(owner.getApplicationContext(), "连接错误！",
					Toast.LENGTH_SHORT).show();
		}
	
		
		} 
}
