/*
 * Dialog button handler that opens a fixed package download address with an ACTION_VIEW intent,
 * started from the search_near activity.
 */
package com.galvavio.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class GoogleVoiceDownloadListener implements DialogInterface.OnClickListener {
    private search_near activity;

    GoogleVoiceDownloadListener(search_near activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri
                .parse("http://www.downloads.example/Google_Voice_Actions_v2_14.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException if no installed app can view the address.
        activity.startActivity(intent);
    }
}
