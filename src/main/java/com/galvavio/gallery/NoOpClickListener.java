/*
 * Dialog button handler with an empty onClick, for a button that runs no code of its own.
 */
package com.galvavio.gallery;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    private Activity_Gallery owner;

    NoOpClickListener(Activity_Gallery owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
