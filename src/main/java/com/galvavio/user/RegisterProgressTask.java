/*
 * Timer task that runs every 200 ms while a registration is pending and closes the spinner. It
 * counts its runs in owner.progressTicks. When owner.isRegistering is false (set by
 * RegisterHandler) or the count reaches 100, it cancels itself, dismisses the dialog and sets
 * isRegistering back to true.
 */
package com.galvavio.user;

import android.app.ProgressDialog;

import java.util.TimerTask;

/**
 * 注册提交周期处理
 *
 */
final class RegisterProgressTask extends TimerTask
{
    
    /**
     * 所属的activity
     */
    private userreg owner;
    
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
    RegisterProgressTask(userreg activity, ProgressDialog progressDialog)
    {
        this.owner = activity;
        this.dialog = progressDialog;
    }
    
    public void run()
    {
        this.owner.progressTicks++;
        
        if (!this.owner.isRegistering)
        {
            this.cancel();
            this.dialog.dismiss();
            // Setting the flag back to true re-arms it, so the next task waits for the next reply
            // instead of closing at once.
            this.owner.isRegistering = true;
        }
        // progressTicks达到100，取消进度条
        if (this.owner.progressTicks >= 100)
        {
            // At 200 ms per run, a count of 100 is roughly twenty seconds of waiting.
            this.cancel();
            this.dialog.dismiss();
            this.owner.isRegistering = true;
        }
    }

}
