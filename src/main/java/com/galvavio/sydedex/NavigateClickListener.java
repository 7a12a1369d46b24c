/*
 * Target button handler: it animates the map back to the point fixed when the listener was built
 * and toasts the activity's title.
 */
package com.galvavio.sydedex;

import android.view.View;

import com.galvavio.utility.ToastUtil;
import com.sydedex.mapapi.GeoPoint;

final class NavigateClickListener implements View.OnClickListener {
	private sydedexMapview owner;
	private final GeoPoint targetPoint;
	NavigateClickListener(sydedexMapview owner,GeoPoint targetPoint){
		this.owner=owner;
		this.targetPoint=targetPoint;
	}
	@Override
	public final void onClick(View v) {
        owner.mapController.animateTo(targetPoint);
        ToastUtil.showToastMessage(owner, owner.title);
        }
}
