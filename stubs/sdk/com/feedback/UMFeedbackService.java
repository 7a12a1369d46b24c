// Stand-in for the analytics SDK's feedback service (outside service, not rebuilt): only the members the app
// calls; each call is written to the Android log under the tag "UMFeedbackService".
package com.feedback;

import android.content.Context;
import android.util.Log;

public final class UMFeedbackService {
    private static final String TAG = "UMFeedbackService";

    private UMFeedbackService() {
    }

    public static void enableNewReplyNotification(Context context, NotificationType type) {
        Log.i(TAG, "enableNewReplyNotification " + type);
    }
}
