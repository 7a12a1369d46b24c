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
        activity.optionsText = activity.loadOptions();
        return activity.optionsText;
    }

    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        if (s.length() > 0) {
            activity.categoryText.setText(s.split(",")[activity.selectedIndex]);
            activity.selectedName = s.split(",")[activity.selectedIndex];
        }
        activity.categoryText.setOnClickListener(new ReloadClickListener(
                this));
    }

    protected final void onPreExecute() {
        activity.categoryText.setText("加载中");
        super.onPreExecute();
    }
}
