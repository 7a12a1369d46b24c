/*
 * Applies state messages to a searchNearList on the looper it was created with, reading an int
 * state and a boolean locationstate from the message bundle. It drives the location progress
 * dialog and sets the node and sort button labels from the list's selection fields.
 */
package com.galvavio.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galvavio.R;

final class LocationMessageHandler extends Handler {
	final searchNearList list;
	
	LocationMessageHandler(searchNearList list, Looper looper){
		super(looper);
		this.list = list;
	}
	
	@Override
	public final void handleMessage(Message message){
		
        // A bundle without state reads as 0, falls to default and changes nothing.
        int state = message.getData().getInt("state");
        boolean locationstate = message.getData().getBoolean("locationstate");
        switch (state) {
        // -3 closes the progress dialog. A true locationstate hides the distance button and starts
        // a new asynchronous location lookup behind a fresh dialog; false shows the button and
        // sets the location directly.
        case -3:
        	list.progressDialog.dismiss();
			if (locationstate) {
				list.distanceButton.setVisibility(View.GONE);
				
				list.showProgressDialog(
						list, list.getString(R.string.changelocation_waiting));		
				
				list.getAsyncLocation();
			} else {
				list.distanceButton.setVisibility(View.VISIBLE);
				//添加定位代码
				list.showConfirmDialog();
			}	
        break;
        case -1:
        	Toast.makeText(list.getApplicationContext(), "处理过程发生错误!", Toast.LENGTH_LONG).show();
        break;        
        case 2:
        	// Labels come from the comma-separated nodeNameList indexed by qpTypeSelection:
        	// "A,B,C" with selection 1 gives "B". An empty string leaves the label untouched.
        	if (list.nodeNameList.length()>0) {
            	list.nodeButton.setText(list.nodeNameList.split(",")[list.qpTypeSelection]);
            	list.sortLabel = list.nodeNameList.split(",")[list.qpTypeSelection];
        	}
        	list.nodeButton.setOnClickListener(new NearListNodeDialogOpener(this));
        	// falls through to refresh the button labels
        case 1:
        	// The sort label is the entry of distanceOptions at distanceIndex, set only when options
        	// exist.
        	if (list.distanceOptions.length > 0)
        		list.sortButton.setText(list.distanceOptions[list.distanceIndex]);
        	
        	if (list.nodeNameList.length()>0)
        	list.nodeButton.setText(list.nodeNameList.split(",")[list.qpTypeSelection]);
        break;
        default:
        }
    }
}
