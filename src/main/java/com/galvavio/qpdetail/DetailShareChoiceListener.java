/*
 * Handles the item picked in the detail screen's share dialog. Item 0 opens the SMS composer with
 * no recipient. Items 1 and 2 start the sinaweibo AuthorizeActivity or the qqweibo weiboActivity
 * for result with request code 41. Each of these branches then dismisses the host's share dialog,
 * and any other index does nothing.
 */
package com.galvavio.qpdetail;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvavio.R;
import com.galvavio.qqweibo.service.weiboActivity;
import com.galvavio.sinaweibo.AuthorizeActivity;

final class DetailShareChoiceListener implements DialogInterface.OnClickListener{
	private ShareDialogClickListener host;
	
	DetailShareChoiceListener(ShareDialogClickListener host){
		this.host=host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			host.detailActivity.sendSms("");
			host.shareDialog.dismiss();
			break;
		case 1:
			Intent sinaShare=new Intent(host.detailActivity,AuthorizeActivity.class);
			sinaShare.putExtra("share", true);
			// The share text is the coupon description, a colon, the title, a comma and the
			// share_ext string, e.g. description "Cafe" and title "Half off" give "Cafe:Half off,"
			// followed by share_ext.
			sinaShare.putExtra("sharemsg",host.detailActivity.coupon.description+":"+host.detailActivity.coupon.title+","+host.detailActivity.getResources().getString(R.string.share_ext));
			host.detailActivity.startActivityForResult(sinaShare, 41);
			host.shareDialog.dismiss();
			break;
		case 2:
			Intent qqShare=new Intent(host.detailActivity,weiboActivity.class);
			qqShare.putExtra("share", true);
			qqShare.putExtra("sharemsg",host.detailActivity.coupon.description+":"+host.detailActivity.coupon.title+","+host.detailActivity.getResources().getString(R.string.share_ext));
			host.detailActivity.startActivityForResult(qqShare, 41);
			host.shareDialog.dismiss();
			break;
		}
	}
}
