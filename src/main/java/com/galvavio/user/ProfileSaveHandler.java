/*
 * Handles the reply to a profile update sent by SaveProfileClick. An arg2 of 200 means the request
 * went through and obj holds the server's string reply. Any other status means arg1 is a string
 * resource ID for the error text. A non-empty reply without the error prefix caches the record
 * that SaveProfileClick built into the "com.galvavio" preferences and closes the activity with
 * result 3. Both status branches clear requestDone so UserInfoProgressTask dismisses its spinner.
 */
package com.galvavio.user;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Message;
import android.widget.Toast;

import com.galvavio.entity.UserUpdateCallback;
import com.galvavio.utility.ToastUtil;

/**
 * 修改个人信息提交后返回处理
 *
 */
final class ProfileSaveHandler implements UserUpdateCallback
{
    
    /**
     * 修改个人信息点击事件
     */
    private SaveProfileClick saveClick;
    
    /**
     * 构造函数
     * 
     * @param click  修改个人信息点击事件
     */
    ProfileSaveHandler(SaveProfileClick click)
    {
        this.saveClick = click;
    }
    
    @Override
    public void onMessage(Message msg)
    {
        // 获取处理结果，为200表示请求成功，否则arg1为错误信息的字符串资源ID
        int result = msg.arg2;
        
        // 判断是否出错
        if (result != 200)
        {
            // 获取返回的错误文字消息
            int messageId = msg.arg1;
            // getString turns the resource ID carried in arg1 into the displayable text.
            String message = this.saveClick.owner.getString(messageId);
            
            ToastUtil.showToast(this.saveClick.owner, message, Toast.LENGTH_SHORT);
            // Clearing the flag on this branch too stops the spinner after a failed request.
            this.saveClick.owner.requestDone = false;
        }
        else // 没有出错
        {
            // 获取返回结果
            String id = (String)msg.obj;
            
            // 如果返回错误，根据约定，应该会有“错误提示：”字样出现
            if (id != null && id.length() > 6 && id.substring(0, 5).equals("错误提示："))
            {
                ToastUtil.showToast(this.saveClick.owner, id, Toast.LENGTH_LONG);
            }
            else
            {
                // 没有返回错误肯定是有返回值
                // 但有可能返回值是空的，如果是空的也可以判断为错误
                if (id == null || id.length() == 0)
                {
                    // A null or empty reply is treated as a failed save.
                    ToastUtil.showToast(this.saveClick.owner, "保存失败", Toast.LENGTH_LONG);
                }
                else
                {
                    // 将用户电话号码、密码等信息都保存下来
                    SharedPreferences sharePerferences = this.saveClick.owner.getSharedPreferences("com.galvavio",
                                                                                                   Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharePerferences.edit();
                    // The values come from owner.phoneUser, which SaveProfileClick filled just
                    // before the request. The phoneuserid key is left as it was.
                    editor.putString("user_mail", this.saveClick.owner.phoneUser.username);
                    editor.putString("user_name", this.saveClick.owner.phoneUser.name);
                    editor.putString("user_password", this.saveClick.owner.phoneUser.password);
                    editor.putString("user_tel", this.saveClick.owner.phoneUser.mobile);
                    editor.commit();
                    
                    // 显示修改成功
                    ToastUtil.showToast(this.saveClick.owner, "修改成功", Toast.LENGTH_LONG);
                    
                    // 关闭窗口
                    this.saveClick.owner.setResult(3);
                    // Result 3 is the same code used after a successful password change.
                    this.saveClick.owner.finish();
                }
            }
            // This runs for all three outcomes of a 200 status.
            this.saveClick.owner.requestDone = false;
        }
    }
    
}
