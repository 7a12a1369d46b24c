/*
 * Timer task, scheduled by userInfo.showProgress, that closes the spinner shown during profile and
 * password requests. Each 200 ms run increments owner.progressTicks. When owner.requestDone is
 * false (cleared by ProfileSaveHandler or PasswordChangeHandler) or the count reaches 100, it
 * cancels itself, dismisses the dialog and resets requestDone to true.
 */
package com.galvavio.user;

import android.app.ProgressDialog;

import java.util.TimerTask;

/**
 * 用户信息管理周期处理
 *
 */
final class UserInfoProgressTask extends TimerTask
{
    
    /**
     * 所属的activity
     */
    private userInfo owner;
    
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
    UserInfoProgressTask(userInfo activity, ProgressDialog progressDialog)
    {
        this.owner = activity;
        this.dialog = progressDialog;
    }
    
    @Override
    public void run()
    {
        this.owner.progressTicks ++;
        
        // 如果请求数据结束，退出进度条
        if (!this.owner.requestDone)
        {
            this.cancel();
            this.dialog.dismiss();
            // Resetting to true re-arms the flag so the next request's task waits for its own
            // reply.
            this.owner.requestDone = true;
        }
        
        // progressTicks达到100，取消进度条
        if (this.owner.progressTicks >= 100)
        {
            // progressTicks starts at 1 on userInfo, so the cap is first reached on run 99, about
            // 19.6 seconds after the first run.
            this.cancel();
            this.dialog.dismiss();
            this.owner.requestDone = true;
        }
    }

}
