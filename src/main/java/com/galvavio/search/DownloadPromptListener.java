/*
 * Dialog button handler that writes wasshowdownload = true to the supplied preferences editor and
 * commits it, recording that the download prompt has been shown.
 */
package com.galvavio.search;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DownloadPromptListener implements DialogInterface.OnClickListener {
    private final SharedPreferences.Editor editor;

    private search_near activity;

    DownloadPromptListener(search_near activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    public final void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("wasshowdownload", true);
        editor.commit();
    }
}
