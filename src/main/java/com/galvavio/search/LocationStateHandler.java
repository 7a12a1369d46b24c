/*
 * Handler on a supplied looper that acts on the state code in the message bundle: -1 shows an
 * error toast, 1 ends loading and refreshes search_near's view, and 2 shows the locationstr text.
 * Any other code is ignored.
 */
package com.galvavio.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class LocationStateHandler extends Handler {
    private search_near activity;

    LocationStateHandler(search_near activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        int state = message.getData().getInt("state");
        String locationStr = message.getData()
                .getString("locationstr");
        switch (state) {
        case -1:
            Toast.makeText(activity.getApplicationContext(),
                    "处理过程发生错误!", Toast.LENGTH_LONG).show();
            return;
        case 1:
            // Clearing loading also lets ProgressTimerTask dismiss the progress dialog on its next
            // tick.
            activity.loading = false;
            activity.updateView();
            return;
        case 2:
            activity.locationText.setText(locationStr);
            return;
        }
    }
}
