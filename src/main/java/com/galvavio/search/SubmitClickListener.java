package com.galvavio.search;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private SearchLoader holder;

    SubmitClickListener(SearchLoader holder2) {
        holder = holder2;
    }

    public final void onClick(View v) {
        holder.activity.submit();
    }
}
