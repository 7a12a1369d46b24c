/*
 * Exit-dialog confirm action for the search screen. It sets RESULT_OK, finishes the activity, then
 * stops myService with an intent built from the same activity.
 */
package com.galvavio.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.galvavio.service.myService;

// 退出软件按钮事件
final class QponSearchExitListener implements DialogInterface.OnClickListener {
    QponSearchExitListener(qponSearch searchActivity) {
        this.searchActivity = searchActivity;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        searchActivity.setResult(Activity.RESULT_OK);
        searchActivity.finish();
        searchActivity.stopService(new Intent(searchActivity, myService.class));
    }

    private qponSearch searchActivity;
}
