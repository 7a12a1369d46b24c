package com.galvavio.search;

import android.os.Message;
import android.widget.Toast;

import com.galvavio.entity.FirstNodeCallback;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.List;

// callback that is fired when the list of categories has been loaded
final class SearchResultCallback2 implements FirstNodeCallback {
	SearchResultCallback2(qponSearch searchActivity) {
		this.activity = searchActivity;
	}

	public final void onResultLoaded(Message msg) {
		// On error, arg1 holds the string resource id for the toast.
		if (msg.arg2 != 200) {
			ToastUtil.show(this.activity,this.activity.getString(msg.arg1),Toast.LENGTH_SHORT);
		}
		else
		{
            @SuppressWarnings("unchecked")
            List results = (ArrayList)msg.obj;
            activity.resultList=results;
            activity.buildAdapter();
            
            // Lets the progress timer dismiss its dialog.
            activity.loading = false;
		}
	}
	private qponSearch activity;
}
