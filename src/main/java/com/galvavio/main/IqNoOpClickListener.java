/*
 * Negative button of myIQ's exit dialog; its click does nothing, and the dialog closes through its
 * own button handling.
 */
package com.galvavio.main;

import android.content.DialogInterface;

final class IqNoOpClickListener implements DialogInterface.OnClickListener {
    private myIQ iqActivity;
    IqNoOpClickListener(myIQ iqActivity) {
       this.iqActivity = iqActivity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
