package com.galvavio.search;

import android.view.View;

final class SearchRetryListener implements View.OnClickListener {
    private search_near activity;

    SearchRetryListener(search_near activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        search_near.startVoiceRecognition(activity);
    }
}
