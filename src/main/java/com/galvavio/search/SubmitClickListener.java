package com.galvavio.search;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private LocationMessageHandler holder;

    SubmitClickListener(LocationMessageHandler holder2) {
        holder = holder2;
    }

    public final void onClick(View v) {
        holder.list.showNodeDialog();
    }
}
