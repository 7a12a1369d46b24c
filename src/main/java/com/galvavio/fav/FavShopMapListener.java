/*
 * Opens a map for the favorite-shop detail screen's branch. The in-app sydedexMapview receives the
 * title, address and parsed coordinates; if anything on that path throws, a web map query built
 * from the same fields is opened with ACTION_VIEW instead.
 */
package com.galvavio.fav;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.sydedex.sydedexMapview;
import com.galvavio.utility.ToastUtil;

final class FavShopMapListener implements View.OnClickListener {
	FavShopMapListener(myFavShopDetailInfo myfavshopdetailinfo) {
		info = myfavshopdetailinfo;
	}

	@Override
	public final void onClick(View view) {
		try {
			// An absent, empty or "0" latitude shows the no-coordinates toast and returns, so it
			// never reaches the web fallback.
			if ((info.lat == null) || (info.lat.length() <= 0)
					|| info.lat.equals("0")) {
				ToastUtil.showToast(info, info.getString(R.string.nocoords), Toast.LENGTH_LONG);
				return;
			}
			Intent intent = new Intent(info, sydedexMapview.class);
			intent.putExtra("title", info.branchName);
			intent.putExtra("address", info.address);
			// A lat or lon that does not parse as a double throws here and lands in the catch,
			// which builds the web query from the raw strings.
			intent.putExtra("lat", Double.parseDouble(info.lat));
			intent.putExtra("lon", Double.parseDouble(info.lon));
			info.startActivityForResult(intent, 101);
		} catch (Exception exception) {
			// fall back to the web map when the coordinates cannot be used
			Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
					.parse((new StringBuilder(
							"http://ditu.google.cn/maps?hl=zh&mrt=loc&q=")
							.append(info.lat).append(",").append(info.lon)
							.append("(").append(info.branchName).append(")"))
							.toString()));
			info.startActivity(intent1);
		}
	}

	private myFavShopDetailInfo info;
}
