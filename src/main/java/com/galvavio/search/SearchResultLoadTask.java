package com.galvavio.search;

import android.os.AsyncTask;

final class SearchResultLoadTask extends AsyncTask {
    final searchResult activity;

    SearchResultLoadTask(searchResult searchResult1) {
        this(searchResult1, (byte) 0);
    }

    private SearchResultLoadTask(searchResult searchResult1, byte b) {
        activity = searchResult1;
    }

    protected final Object doInBackground(Object... params) {
        activity.districtNames = searchResult.loadDistrictNames(activity);
        return activity.districtNames;
    }

    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        if (s.length() > 0) {
            activity.districtButton.setText(s.split(",")[activity.districtSelection]);
            activity.districtName = s.split(",")[activity.districtSelection];
        }
        activity.districtButton.setOnClickListener(new ReloadClickListener(
                this));
    }

    protected final void onPreExecute() {
        activity.districtButton.setText("加载中");
        super.onPreExecute();
    }
}
