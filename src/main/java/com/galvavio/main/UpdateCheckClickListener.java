/*
 * Starts a version check: it builds the PhoneVersion address on the stored sub-domain, reads the
 * installed versionCode and posts it with fixed phone fields on a new thread through
 * VersionCheckRunnable.
 */
package com.galvavio.main;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.galvavio.entity.Global;
import com.galvavio.entity.NameValuePair;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//版本更新
final class UpdateCheckClickListener implements View.OnClickListener {
	final sys_setting activity;
	UpdateCheckClickListener(sys_setting activity) {
		this.activity = activity;
	}
	
	 public final void onClick(View v) {
	      String subweb = ((Global)this.activity.getApplicationContext()).getSubWeb();
	      
	      String url = "http://" + subweb + "/phoneserver/PhoneVersion";
	      
	      // If the package lookup fails, a toast is shown, but the check still runs with 2 as
	      // versionCode.
	      int versionCode = 2;
	      try
	      {
	    	   PackageInfo localPackageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
	    	   versionCode = localPackageInfo.versionCode;
	      }catch (PackageManager.NameNotFoundException localNameNotFoundException)
	      {
	    	  ToastUtil.showToastMessage( this.activity.context, "更新出错，请重试");
	      }

	      
	      List params = new ArrayList();
	      params.add(new NameValuePair("phoneversionname", "2.1"));
	      params.add(new NameValuePair("phonetype", "0"));
	      // Sent as a decimal string; for example, versionCode 7 becomes "7".
	      params.add(new NameValuePair("softversionname",String.valueOf(versionCode)));
	      new Thread(new VersionCheckRunnable(this.activity, params, url)).start();
	    }
}
