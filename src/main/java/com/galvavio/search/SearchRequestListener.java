/*
 * Click handler that opens the search UI by calling search_near's onSearchRequested.
 */
package com.galvavio.search;

import android.view.View;

final class SearchRequestListener implements View.OnClickListener {
    private search_near activity;

    SearchRequestListener(search_near activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.onSearchRequested();
    }
}
