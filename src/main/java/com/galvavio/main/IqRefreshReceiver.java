/*
 * On any broadcast it receives, rebuilds myIQ's list and counts; myIQ registers it for
 * CommonUtil.REFRESH_ACTION in onCreate.
 */
package com.galvavio.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class IqRefreshReceiver extends BroadcastReceiver {
	
	private myIQ iqActivity;
	
    IqRefreshReceiver(myIQ iqActivity) {
        this.iqActivity = iqActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    	this.iqActivity.loadMenu();
    }
}
