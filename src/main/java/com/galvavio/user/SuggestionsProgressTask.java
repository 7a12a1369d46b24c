/*
 * Timer task that closes the suggestions spinner. Each 200 ms run increments owner.progressTicks.
 * When owner.requestDone is false (set by SuggestionSubmitHandler on a 200 reply) or the count
 * reaches 100, it cancels itself, dismisses the dialog and sets requestDone back to true.
 */
package com.galvavio.user;

import android.app.ProgressDialog;

import java.util.TimerTask;

/**
 * 菜单-我有意见周期处理
 *
 */
final class SuggestionsProgressTask extends TimerTask
{
    
    /**
     * 所属的activity
     */
    private suggestions_submit owner;
    
    /**
     * 进度条
     */
    private final ProgressDialog dialog;
    
    /**
     * 构造函数
     * 
     * @param activity  所属的activity
     * @param progressDialog  基本进度条
     */
    SuggestionsProgressTask(suggestions_submit activity, ProgressDialog progressDialog)
    {
        this.owner = activity;
        this.dialog = progressDialog;
    }
    
    @Override
    public void run()
    {
        this.owner.progressTicks ++;
        if (!this.owner.requestDone)
        {
            this.cancel();
            this.dialog.dismiss();
            // Setting the flag back to true re-arms it for the next submission.
            this.owner.requestDone = true;
        }
        // progressTicks达到100，取消进度条
        if (this.owner.progressTicks >= 100)
        {
            // progressTicks starts at 1 on the activity, so the cap is first reached on run 99,
            // about 19.6 seconds after the first run at delay 0.
            this.cancel();
            this.dialog.dismiss();
            this.owner.requestDone = true;
        }
    }

}
