/*
 * Runs on the given Looper and updates the labels of searchNearResult from status messages. State
 * 2 also wires the category button, state 1 refreshes the labels and state -1 shows an error
 * toast.
 */
package com.galvavio.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class NearResultHandler extends Handler {
	final searchNearResult activity;
	
	NearResultHandler(searchNearResult activity, Looper mLooper) {
		super(mLooper);
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		Bundle messageData = msg.getData();
		switch (messageData.getInt("state")) {
			case 2:
				if (activity.nodeNameList.length() > 0) {
					// qpTypeSelection must index an entry of the comma-separated name list, or
					// split throws.
					activity.nodeButton.setText(activity.nodeNameList.split(",")[activity.qpTypeSelection]);
					activity.nodeNameText = activity.nodeNameList.split(",")[activity.qpTypeSelection];
				}
				// The click listener is attached only in state 2, so the category picker stays
				// inactive until that message arrives.
				activity.nodeButton.setOnClickListener(new NearResultNodeDialogOpener(this));
				// falls through to also refresh the labels
			case 1:
				// distanceIndex has to be a valid index into distanceOptions whenever the array is
				// non-empty.
				if (activity.distanceOptions.length > 0) activity.sortButton.setText(activity.distanceOptions[activity.distanceIndex]);
				if (activity.nodeNameList.length() > 0) activity.nodeButton.setText(activity.nodeNameList.split(",")[activity.qpTypeSelection]);
				break;
			case -1:
				Toast.makeText(activity.getApplicationContext(), "处理过程发生错误!", Toast.LENGTH_LONG).show();
				break;
		}
	}
}
