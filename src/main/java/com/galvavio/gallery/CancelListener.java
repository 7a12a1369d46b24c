/*
 * Handles a dialog being cancelled by dismissing it and then finishing the activity held by the
 * GalleryDialogs owner.
 */
package com.galvavio.gallery;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    private GalleryDialogs owner;

    CancelListener(GalleryDialogs owner) {
        this.owner = owner;
    }

    public final void onCancel(DialogInterface dialoginterface) {
        dialoginterface.dismiss();
        owner.activity.finish();
    }
}
