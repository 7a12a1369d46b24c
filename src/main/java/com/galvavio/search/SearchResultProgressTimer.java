/*
 * Timer task that closes the result screen's progress dialog once loading is false, as
 * GoodsListCallback sets it. It then cancels itself and sets loading back to true; unlike the
 * other timers it keeps no tick limit.
 */
package com.galvavio.search;

import android.app.ProgressDialog;

import java.util.TimerTask;

/**
 * 结果页进度条计时器
 * */
final class SearchResultProgressTimer extends TimerTask {
		    SearchResultProgressTimer(searchResult searchResultActivity,
				ProgressDialog progressDialog) {
		this.result = searchResultActivity;
		this.progressDialog = progressDialog;
	}

		public final void run() {
	        ++result.progressTicks;
	
	        // if the data service has reported, we're done
	        if ((result.loading) == false) {
	            cancel();
	            progressDialog.dismiss();
	        	result.loading = true;
	        }
	
	       
	    }

		private searchResult result;
	    private final ProgressDialog progressDialog;


}
