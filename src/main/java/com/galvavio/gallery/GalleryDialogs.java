/*
 * Main-thread handler for version-check results. A message with arg2 200 and a RESULT other than
 * "0" opens an update prompt pointing at the host plus the returned path. Every other message
 * shows a toast built from the string resource id in arg1.
 */
package com.galvavio.gallery;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galvavio.entity.Global;
import com.galvavio.utility.ToastUtil;

final class GalleryDialogs extends Handler
{
	GalleryDialogs(final Activity_Gallery activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg)
	{
		// VersionCheckCallback sets arg2 to 200 only when the reply is longer than two characters.
		// A RESULT of "0" then produces no prompt.
		if(msg.arg2 == 200)
		{
			Bundle bund = msg.getData();
			String versionUrl = bund.getString("RESULT");
			
			if(!versionUrl.equals("0"))
			{
				versionUrl = "http://"+((Global)this.activity.getApplicationContext()).getSubWeb() + bund.getString("RESULT");
			
				new AlertDialog.Builder(this.activity)
				.setTitle("获取新版本")
				.setOnCancelListener(new CancelListener(this))
                .setMessage("是否现在进行更新?")			        
                .setNegativeButton("下次再说", new DismissClickListener(this))
                .setPositiveButton("马上更新", new ConfirmClickListener(this,versionUrl))
                .create().show(); 
			}
		}
		else
		{
			// arg1 must hold a string resource id, which VersionCheckCallback sets on every
			// message that lacks arg2 200.
			ToastUtil.showToast(this.activity, this.activity.getString(msg.arg1), Toast.LENGTH_SHORT);
		}
	}
	
	final Activity_Gallery activity;	
}
