/*
 * Click listener that starts voice recognition through search_near's static helper, passing the
 * stored activity.
 */
package com.galvavio.search;

import android.view.View;

final class NearVoiceSearchListener implements View.OnClickListener {
    private search_near activity;

    NearVoiceSearchListener(search_near activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        search_near.startVoiceRecognition(activity);
    }
}
