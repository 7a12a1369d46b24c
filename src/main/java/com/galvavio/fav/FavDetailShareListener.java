package com.galvavio.fav;

import android.content.Intent;
import android.view.View;

import com.galvavio.R;

/**
 * Shares the branch shown in the detail view as plain text (name, address and phone) through the
 * system share chooser.
 */
final class FavDetailShareListener implements View.OnClickListener {
	private myFavShopDetailInfo info;

	FavDetailShareListener(myFavShopDetailInfo info) {
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		String shareWord = this.info.branchName + ":" + this.info.address + ","
				+ this.info.kefuPhone + "," + this.info.getString(R.string.share_ext);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(Intent.EXTRA_TEXT, shareWord);
		this.info.startActivity(Intent.createChooser(intent, this.info.getTitle()));
	}
}
