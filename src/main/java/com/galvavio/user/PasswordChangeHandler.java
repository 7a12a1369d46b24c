/*
 * Handles the server reply to a password change submitted by PasswordSubmitClick, and reaches the
 * userInfo activity through that click's owner field. On success it stores the new password in the
 * "com.galvavio" preferences, reports it and closes the activity with result 3. On an
 * error-prefixed or empty reply it only shows a toast. Every path then clears the owner's
 * requestDone flag, which lets UserInfoProgressTask dismiss the spinner.
 */
package com.galvavio.user;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Message;
import android.widget.Toast;

import com.galvavio.entity.MessageCallback;
import com.galvavio.utility.ToastUtil;

/**
 * 修改密码提交后返回处理
 */
final class PasswordChangeHandler implements MessageCallback
{
    /**
     * 提交点击事件
     */
    private PasswordSubmitClick submitClick;
    
    /**
     * 构造函数
     * 
     * @param click 提交点击事件
     */
    PasswordChangeHandler(PasswordSubmitClick click)
    {
        this.submitClick = click;
    }
    
    @Override
    public void onMessage(Message msg)
    {
        // 获取返回结果
        String response = (String)msg.obj;
        
        // 如果返回错误，根据约定，应该会有“错误提示：”字样出现
        if (response != null && response.length() > 6 && response.substring(0, 5).equals("错误提示："))
        {
            // 显示错误提示
            ToastUtil.showToast(this.submitClick.owner, response, Toast.LENGTH_LONG);
        }
        else
        {
            // 没有返回错误肯定是有返回值
            // 但有可能返回值是空的，如果是空的也可以判断为错误
            if (response == null || response.length() == 0)
            {
                ToastUtil.showToast(this.submitClick.owner, "修改失败", Toast.LENGTH_LONG);
            }
            else // 修改成功
            {
                // 保存新密码，资料修改时随资料提交
                SharedPreferences.Editor editor = this.submitClick.owner.getSharedPreferences("com.galvavio", Activity.MODE_PRIVATE).edit();
                // This reads the new-password box that ChangePasswordClick bound to passwordInput,
                // so the cached password matches what was sent.
                editor.putString("user_password", this.submitClick.owner.passwordInput.getText().toString().trim());
                editor.commit();
                
                // 修改成功，显示提示
                ToastUtil.showToast(this.submitClick.owner, "修改成功", Toast.LENGTH_LONG);
                
                // 关闭窗口
                this.submitClick.owner.setResult(3);
                this.submitClick.owner.finish();
            }
        }
        
        // 将请求完成标志归零
        this.submitClick.owner.requestDone = false;
    }
    
}
