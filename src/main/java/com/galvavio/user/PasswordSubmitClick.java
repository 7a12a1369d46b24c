/*
 * Submits a password change from the screen built by ChangePasswordClick. It checks the trimmed
 * length of the new password, shows the owner's spinner, and passes the old and new passwords and
 * the stored user ID to PasswordChanger. The reply arrives later in PasswordChangeHandler, which
 * reaches the activity through this click's owner field.
 */
package com.galvavio.user;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.galvavio.entity.Global;
import com.galvavio.entity.PasswordChanger;
import com.galvavio.utility.ToastUtil;

/**
 * 用户信息管理-修改密码提交点击事件
 */
final class PasswordSubmitClick implements OnClickListener
{
    /**
     * owner(Parent Activity)
     */
    final userInfo owner;
    
    /**
     * 构造函数
     * 
     * @param activity  所属的activity
     */
    PasswordSubmitClick(userInfo activity)
    {
        this.owner = activity;
    }
    
    @Override
    public  void onClick(View v)
    {
        Global appGlobal = (Global)this.owner.getApplicationContext();
        
        // 获取输入的密码
        int length = this.owner.passwordInput.getText().toString().trim().length();
        
        // 判断密码长度是否合乎要求
        if (length < 6 || length > 12)
        {
            // The accepted range is 6 to 12 characters inclusive after trimming: "abc12" (5) is
            // rejected here, while "abc123" (6) goes on to the server.
            ToastUtil.showToast(this.owner, "请输入长度于6~12位的密码", Toast.LENGTH_LONG);
        }
        else // 密码长度合乎要求，开始提交处理
        {
            // 获取输入的密码等信息
            String oldPassword = this.owner.oldPasswordInput.getText().toString().trim();
            String newPassword = this.owner.passwordInput.getText().toString().trim();
            // This shows the spinner and starts the timer task that closes it once the handler
            // clears requestDone.
            this.owner.showProgress(this.owner);
            
            // 向服务器提交修改密码
            PasswordChanger changer = new PasswordChanger();
            // phoneUserId was read from the "phoneuserid" preference in userInfo.onCreate.
            changer.changePassword(appGlobal.getSubWeb(), this.owner.phoneUserId, oldPassword,
                                   newPassword,
                                   new PasswordChangeHandler(this));
        }
    }
    
}
