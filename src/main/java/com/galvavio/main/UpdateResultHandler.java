/*
 * Shows the outcome of the version check on the settings screen. A non-200 arg2 toasts the error
 * string named by arg1, a RESULT of "0" toasts that the app is already current, and any other
 * RESULT opens a dialog offering to download the update from the sub-domain.
 */
package com.galvavio.main;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galvavio.entity.Global;
import com.galvavio.utility.ToastUtil;

//版本更新
final class UpdateResultHandler extends Handler {
        UpdateResultHandler(sys_setting activity) {
        	this.activity = activity;
        }
        
        final sys_setting activity;
        public final void handleMessage(Message msg) {
        	if (msg.arg2 == 200) {
        		String version = msg.getData().getString("RESULT");
        		if (!version.equals("0")) {
        			String subweb = ((Global)activity.getApplicationContext()).getSubWeb();
        					
        			// RESULT is treated as a path appended to the sub-domain; it is the value
        			// VersionCheckCallback stores there from parseUrlResult.
        			String url = "http://" + subweb + msg.getData().getString("RESULT");
	        		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        			builder.setTitle("获取新版本").setOnCancelListener(new FinishOnCancelListener(this)).setMessage("是否现在进行更新?").setNegativeButton("下次再说", new DismissClickListener(this)).setPositiveButton("马上更新", new DownloadUpdateListener(this, url)).create().show();
        		}
        		else//没有获取新版本
        				ToastUtil.showToast(activity.context,"当前已经是最新版本",Toast.LENGTH_SHORT);
        	 }
        	else
        		ToastUtil.showToast(activity.context,activity.getString(msg.arg1),Toast.LENGTH_SHORT);
        }
    }
