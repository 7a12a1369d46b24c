/*
 * Loads the comma-separated district names in the background and stores them on the activity. It
 * then labels the district button with the currently selected name and makes the button open the
 * district dialog.
 */
package com.galvavio.search;

import android.os.AsyncTask;

final class DistrictNamesLoadTask extends AsyncTask {
    final searchResult activity;

    DistrictNamesLoadTask(searchResult result) {
        this(result, (byte) 0);
    }

    private DistrictNamesLoadTask(searchResult result, byte b) {
        activity = result;
    }

    protected final Object doInBackground(Object... params) {
        activity.districtNames = searchResult.loadDistrictNames(activity);
        return activity.districtNames;
    }

    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        if (s.length() > 0) {
            // districtSelection indexes the split list. An empty result skips this block, so the
            // button keeps the text set in onPreExecute.
            activity.districtButton.setText(s.split(",")[activity.districtSelection]);
            activity.districtName = s.split(",")[activity.districtSelection];
        }
        // This is the only place the listener is attached, after loading ends, whether or not any
        // names came back.
        activity.districtButton.setOnClickListener(new DistrictDialogOpener(
                this));
    }

    protected final void onPreExecute() {
        activity.districtButton.setText("加载中");
        super.onPreExecute();
    }
}
