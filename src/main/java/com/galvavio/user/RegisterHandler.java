/*
 * Handles the reply to a registration sent by RegisterClick. A non-empty reply without the error
 * prefix is taken as the new user ID. It is stored in Global and written to the "com.galvavio"
 * preferences under the keys LoginClick uses, together with the details RegisterClick put on
 * owner.phoneUser. The registration activity stays open after success. Every path ends by clearing
 * isRegistering, which RegisterProgressTask watches to close its spinner.
 */
package com.galvavio.user;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Message;
import android.widget.Toast;

import com.galvavio.entity.Global;
import com.galvavio.entity.RegisterResultCallback;
import com.galvavio.utility.ToastUtil;

/**
 * 注册提交后返回处理
 *
 */
final class RegisterHandler implements RegisterResultCallback
{
    /**
     * 注册提交点击事件
     */
    private RegisterClick registerClick;
    
    /**
     * global
     */
    private final Global global;
    
    /**
     * 构造函数
     * 
     * @param click 注册提交点击事件
     * @param appGlobal  global
     */
    RegisterHandler(RegisterClick click, Global appGlobal)
    {
        this.registerClick = click;
        this.global = appGlobal;
    }
    
    public void onRegisterResult(Message msg)
    {
        // 获取返回结果
        String data = (String)msg.obj;
        
        // 如果返回错误，根据约定，应该会有“错误提示：”字样出现
        if (data != null && data.length() > 6 && data.substring(0, 5).equals("错误提示："))
        {
            // Error replies start with the five-character prefix, must be longer than six
            // characters, and are shown as received.
            ToastUtil.showToast(this.registerClick.owner, data, Toast.LENGTH_LONG);
        }
        else
        {
            // 没有返回错误肯定是有返回值
            // 但有可能返回值是空的，如果是空的也可以判断为错误
            if (data == null || data.length() == 0)
            {
                // A null or empty reply means the registration failed.
                ToastUtil.showToast(this.registerClick.owner, "注册失败", Toast.LENGTH_LONG);
            }
            else // 注册成功
            {
                // 将服务器返回的用户ID保存到全局变量和配置文件中
                this.global.setPhoneUserId(data);
                SharedPreferences sharePerferences = this.registerClick.owner.getSharedPreferences("com.galvavio", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharePerferences.edit();
                editor.putString("user_mail", this.registerClick.owner.phoneUser.username);
                editor.putString("user_name", this.registerClick.owner.phoneUser.name);
                editor.putString("user_password", this.registerClick.owner.phoneUser.password);
                editor.putString("user_tel", this.registerClick.owner.phoneUser.mobile);
                // Writing phoneuserid makes userInfo.onCreate treat the new user as logged in.
                editor.putString("phoneuserid", data);
                editor.commit();
                
                // 注册成功后，显示提示
                ToastUtil.showToast(this.registerClick.owner, "注册成功", Toast.LENGTH_LONG);
            }
        }
        
        // 将请求完成标志归零
        this.registerClick.owner.isRegistering = false;
    }
    
}
