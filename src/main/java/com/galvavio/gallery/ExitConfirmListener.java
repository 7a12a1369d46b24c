/*
 * Exit confirmation handler that sets RESULT_OK on the Activity_Gallery owner, finishes it, and
 * stops myService with an intent built on that same owner.
 */
package com.galvavio.gallery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.galvavio.service.myService;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    private Activity_Gallery owner;

    ExitConfirmListener(Activity_Gallery owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        owner.setResult(Activity.RESULT_OK);
        owner.finish();
        owner.stopService(new Intent(owner, myService.class));
    }
}
