/*
 * Waits in the background for searchNearList's static latitude to become non-zero while a progress
 * dialog is shown, then reports the outcome to the list's uiHandler as state -3 with a
 * locationstate flag.
 */
package com.galvavio.search;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.galvavio.R;

final class LocationWaitTask extends AsyncTask {
    private searchNearList list;

    LocationWaitTask(searchNearList list) {
        this(list, (byte) 0);
    }

    private LocationWaitTask(searchNearList list, byte b) {
        this.list = list;
    }

    /**
     * Treats a latitude of 0.0 as no fix yet and polls once a second: waitCount runs from 2 to 40
     * through 39 sleeps, so after about 39 seconds it reaches 41 and returns false. An already set
     * latitude returns true at once, and an interrupt skips one sleep but keeps the loop going.
     */
    private static Boolean waitForLocation() {
        int waitCount = 1;
        while (searchNearList.latitude == 0.0) {
            waitCount++;
            try {
                if (waitCount <= 40) {
                    Thread.sleep(1000L);
                } else {
                    return false;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    protected final Object doInBackground(Object... params) {
        return waitForLocation();
    }

    protected final void onPostExecute(Object obj) {
        boolean isSuccess = (Boolean) obj;
        list.progressDialog.dismiss();
        Message message = list.uiHandler.obtainMessage();
        Bundle data = new Bundle();
        data.putInt("state", -3);
        data.putBoolean("locationstate", isSuccess);
        message.setData(data);
        list.uiHandler.sendMessage(message);
    }

    protected final void onPreExecute() {
        list.showProgressDialog(list, list.getString(R.string.doding));
        super.onPreExecute();
    }
}
