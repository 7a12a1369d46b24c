/*
 * Receives the first-level category list for the search screen. On status 200 the raw list from
 * msg.obj is stored in firstNodeList, showFirstNodes is called, and firstLoad is cleared so
 * QponSearchProgressTimer can dismiss its dialog. Any other status shows the string resource with
 * id arg1.
 */
package com.galvavio.search;

import android.os.Message;
import android.widget.Toast;

import com.galvavio.entity.FirstNodeCallback;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.List;

// callback that is fired when the list of categories has been loaded
final class QponFirstNodeCallback implements FirstNodeCallback {
	QponFirstNodeCallback(qponSearch searchActivity) {
		this.activity = searchActivity;
	}

	public final void onMessage(Message msg) {
		if (msg.arg2 != 200) {
			ToastUtil.showToast(this.activity,this.activity.getString(msg.arg1),Toast.LENGTH_SHORT);
		}
		else
		{
            @SuppressWarnings("unchecked")
            List results = (ArrayList)msg.obj;
            activity.firstNodeList=results;
            activity.showFirstNodes();
            
            activity.firstLoad = false;
		}
	}
	private qponSearch activity;
}
