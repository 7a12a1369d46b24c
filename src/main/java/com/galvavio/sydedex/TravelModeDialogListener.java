/*
 * Maps the chosen dialog row to a route mode code (rows 0, 1 and 2 give 10, 0 and 23), plans the
 * route on the activity and dismisses the dialog.
 */
package com.galvavio.sydedex;

import android.content.DialogInterface;

final class TravelModeDialogListener implements DialogInterface.OnClickListener {
	private TransportPickClickListener owner;
	TravelModeDialogListener(TransportPickClickListener owner){
		this.owner=owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// 驾车路线规划
			
			owner.owner.travelMode = 10;
			// planRoute returns early when this mode equals the last successful one, so picking
			// the same option again only closes the dialog.
			owner.owner.planRoute(owner.owner.travelMode);
			owner.owner.transportDialog.dismiss();
			break;
		case 1:
			// 公交路线规划
			
			owner.owner.travelMode = 0;
			owner.owner.planRoute(owner.owner.travelMode);
			owner.owner.transportDialog.dismiss();
			break;
		case 2:
			// 步行路线规划
			
			owner.owner.travelMode = 23;
			owner.owner.planRoute(owner.owner.travelMode);
			owner.owner.transportDialog.dismiss();
			break;

		// Any other index leaves the dialog open.
		default:
			break;
		}

	}
}
