/*
 * Opens the shop's location in the sydedexMapview screen when a latitude is known, and otherwise
 * toasts an error string. Any exception on that path, such as a coordinate that fails to parse,
 * falls back to a web map query opened with ACTION_VIEW.
 */
package com.galvavio.shop;

import com.galvavio.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.galvavio.sydedex.sydedexMapview;
import com.galvavio.utility.ToastUtil;

final class ShopDetailMapClickListener implements OnClickListener {
	private ShopDetailInfo info;

	ShopDetailMapClickListener(final ShopDetailInfo activity) {
		this.info = activity;
	}

	@Override
	public final void onClick(View arg0) {
		try {

			// A null, empty or "0" latitude counts as no location; the longitude is not checked
			// here.
			if (info.lat != null && info.lat.length() > 0
					&& !info.lat.equals("0")) {

				Intent intent = new Intent(info, sydedexMapview.class);

				intent.putExtra("title", info.branchName);
				intent.putExtra("address", info.address);
				intent.putExtra("lat", Double.parseDouble(info.lat));
				intent.putExtra("lon", Double.parseDouble(info.lon));

				// Request code 101 comes back to the activity with this launch's result.
				info.startActivityForResult(intent, 101);

			} else {
				ToastUtil.showToast(info, info.getString(R.string.errorlocationblank),
						Toast.LENGTH_LONG);
			}

		} catch (Exception ex) {
			// The query holds lat,lon and then the branch name in parentheses, for example
			// 31.2,121.4(Name).
			String uriString = "http://ditu.google.cn/maps?hl=zh&mrt=loc&q="
					+ info.lat + "," + info.lon + "(" + info.branchName + ")";

			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(uriString));

			info.startActivity(intent);
		}
	}
}
