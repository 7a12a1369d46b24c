/*
 * Validates the login form, sends the credentials to the server through TbPhoneUser.phoneLogin
 * and, on success, keeps the returned user ID in the application Global and in the "com.galvavio"
 * preferences. It then closes the login activity with result 4. The server reply is read as one
 * string: a "错误提示：" prefix marks an error message that is shown as is, null or empty means
 * failure, and anything else is the user ID. The call's return value is used directly inside
 * onClick.
 */
package com.galvavio.user;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.galvavio.common.CommonUtil;
import com.galvavio.entity.Global;
import com.galvavio.entity.TbPhoneUser;
import com.galvavio.utility.ToastUtil;

/**
 * 用户登录点击事件
 *
 */
final class LoginClick implements OnClickListener
{
    /**
     * owner
     */
    private userLogin owner;
    
    /**
     * 用户名输入
     */
    private final EditText nameInput;
    
    /**
     * 密码输入
     */
    private final EditText passwordInput;
    
    /**
     * 构造函数
     * 
     * @param activity  所属的activity
     * @param userName  用户名输入
     * @param userPassword  密码输入
     */
    LoginClick(userLogin activity, EditText userName, EditText userPassword)
    {
        this.owner = activity;
        this.nameInput = userName;
        this.passwordInput = userPassword;
    }
    
    @Override
    public void onClick(View v)
    {
        // The text is trimmed first, so input made only of whitespace is rejected here rather than
        // by the email check.
        if (nameInput.getText().toString().trim().equals(""))
        {
            ToastUtil.showToast(owner, "用户名不能为空!", Toast.LENGTH_LONG);
            return;
        }
        
        // The username must be an email address, as decided by CommonUtil.isValidEmail.
        if (!CommonUtil.isValidEmail(nameInput.getText().toString().trim()))
        {
            ToastUtil.showToast(owner, "用户名必须为邮箱地址!", Toast.LENGTH_LONG);
            return;
        }

        Global appGlobal = (Global)owner.getApplicationContext();
        // 获取手机唯一标记
        String phoneImei = appGlobal.getImei();
        
        // The name and password are both trimmed before sending, and "iq" is passed as a fixed
        // argument alongside the device IMEI.
        String userId = TbPhoneUser.phoneLogin(appGlobal.getSubWeb(),
                                               nameInput.getText().toString().trim(),
                                               passwordInput.getText().toString().trim(),
                                               "iq", phoneImei);
        
        // The prefix is five characters and the reply must be longer than six. For example,
        // "错误提示：密码错误" (nine characters) is shown as a toast and the method stops.
        if (userId != null && userId.length() > 6 && userId.substring(0, 5).equals("错误提示："))
        {
            // 显示错误提示
            ToastUtil.showToast(owner, userId, Toast.LENGTH_LONG);
            return;
        }
        
        // Only replies without the error prefix reach this point, and a null or empty one counts
        // as a failed login.
        if (userId == null || userId.length() == 0)
        {
            ToastUtil.showToast(owner, "登录失败", Toast.LENGTH_LONG);
        }
        else // 登录成功
        {
            // 保存用户ID
            appGlobal.setPhoneUserId(userId);
            
            // 记录用户登录信息
            SharedPreferences sharePerferences = owner.getSharedPreferences("com.galvavio",
                                                                            Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharePerferences.edit();
            // A second server call fetches the full user record, so mail, name, password and phone
            // can be cached under the keys that userInfo.onCreate reads back.
            TbPhoneUser phoneUser = TbPhoneUser.fetchPhoneUser(appGlobal.getSubWeb(), userId);
            editor.putString("user_mail", phoneUser.username);
            editor.putString("user_name", phoneUser.name);
            editor.putString("user_password", phoneUser.password);
            editor.putString("user_tel", phoneUser.mobile);
            // userInfo treats a user as logged in when this "phoneuserid" key is present.
            editor.putString("phoneuserid", userId);
            editor.commit();

            // 登录成功后，显示提示
            ToastUtil.showToast(owner, "登录成功" + ",欢迎回来：" + phoneUser.name, Toast.LENGTH_LONG);
            // 登录成功后，关闭登录页面
            owner.setResult(4);
            // Result code 4 is delivered to the activity that started the login screen.
            owner.finish();
 
        }
    }
}
