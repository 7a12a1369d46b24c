/*
 * Acts on the item picked in the in-use share dialog built by UseShareDialogClickListener. Item 0
 * opens the SMS composer prefilled with the coupon level plus the share prompt; items 1 and 2
 * start AuthorizeActivity or weiboActivity for a result with the same text under "sharemsg". Each
 * handled case then dismisses the holder's shareDialog; any other index does nothing.
 */
package com.galvavio.qpdetail;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;

import com.galvavio.R;
import com.galvavio.qqweibo.service.weiboActivity;
import com.galvavio.sinaweibo.AuthorizeActivity;

final class UseShareChoiceListener implements OnClickListener {
	private UseShareDialogClickListener dialogHolder;
	
	UseShareChoiceListener(UseShareDialogClickListener holder) {
		dialogHolder = holder;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the item position, so these cases must match the order of the string array
		// shown by UseShareDialogClickListener.
		switch(which) {
		case 0:
			QPonDetailInfo_inUse activity = dialogHolder.inUseActivity;
			String smsBody = activity.coupon.level + ","
					+ activity.getResources().getString(
							R.string.prompt_qpon_share);
							
			Uri uri = Uri.parse("smsto:" + "");  
			Intent it = new Intent(Intent.ACTION_VIEW, uri);  
			it.putExtra("sms_body", smsBody);  
			it.setType("vnd.android-dir/mms-sms");  
			activity.startActivity(it); 
			
			// Picking an item in a single-choice dialog does not close it, so each case dismisses
			// it explicitly.
			dialogHolder.shareDialog.dismiss();
			break;
		case 1:
			Intent intent1 = new Intent(dialogHolder.inUseActivity, AuthorizeActivity.class);
			intent1.putExtra("share", true);
			intent1.putExtra("sharemsg", 
					dialogHolder.inUseActivity.coupon.level + ","
							+ dialogHolder.inUseActivity.getResources().getString(
									R.string.prompt_qpon_share));
			// Request code 41 is shared by both weibo choices, so the returned result cannot tell
			// them apart by code alone.
			dialogHolder.inUseActivity.startActivityForResult(intent1, 41);
			
			dialogHolder.shareDialog.dismiss();
			break;
		case 2:
			Intent intent2 = new Intent(dialogHolder.inUseActivity, weiboActivity.class);
			intent2.putExtra("share", true);
			intent2.putExtra("sharemsg", 
					dialogHolder.inUseActivity.coupon.level + ","
							+ dialogHolder.inUseActivity.getResources().getString(
									R.string.prompt_qpon_share));
			dialogHolder.inUseActivity.startActivityForResult(intent2, 41);
		
			dialogHolder.shareDialog.dismiss();
			break;
		}
	}
}
