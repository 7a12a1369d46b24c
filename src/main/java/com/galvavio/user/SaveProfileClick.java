/*
 * Saves edited profile details from the userInfo screen. It first checks the password length and
 * the required fields. It then shows the spinner, builds a fresh TbPhoneUser on the owner from the
 * form, the stored mail and the stored user ID, and sends it through UserUpdater.
 * ProfileSaveHandler receives the reply and reads owner.phoneUser back to cache it.
 */
package com.galvavio.user;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.galvavio.entity.Global;
import com.galvavio.entity.TbPhoneUser;
import com.galvavio.entity.UserUpdater;
import com.galvavio.utility.ToastUtil;

/**
 * 修改个人信息点击事件
 *
 */
final class SaveProfileClick implements OnClickListener
{
    
    /**
     * 所属的activity
     */
    final userInfo owner;
    
    /**
     * 构造函数
     * 
     * @param activity  所属的activity
     */
    SaveProfileClick(userInfo activity)
    {
        this.owner = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // 获取输入的密码
        int length = owner.passwordInput.getText().toString().trim().length();
        
        // 判断密码长度是否合乎要求
        if (length < 6 || length > 12)
        {
            // The password box is in a hidden row and was filled from the cached password in
            // userInfo.onCreate, so this check applies to the stored value.
            ToastUtil.showToast(owner, "请输入长度于6~12位的密码", Toast.LENGTH_LONG);
            return;
        }
        
        // 基本验证
        if (owner.nameInput.getText().toString().trim().equals("") || owner.telInput.getText().toString().trim().equals("") || owner.telInput.getText().toString().trim().equals(""))
        {
            // A blank name or phone stops the save with a toast.
            ToastUtil.showToast(owner, "请输入完整的用户信息", Toast.LENGTH_LONG);
        }
        else
        {
            // The spinner closes when ProfileSaveHandler clears requestDone, or when
            // UserInfoProgressTask reaches its tick cap.
            owner.showProgress(owner);
            
            // 获取app的全局变量
            Global global = (Global)owner.getApplicationContext();
            
            // 组织修改个人信息实体
            owner.phoneUser = new TbPhoneUser();
            // owner.mail is the address read from preferences, since the mail input is hidden on
            // this screen.
            owner.phoneUser.username = owner.mail;
            owner.phoneUser.mobile = owner.telInput.getText().toString();
            owner.phoneUser.name = owner.nameInput.getText().toString();
            owner.phoneUser.password = owner.passwordInput.getText().toString();
            owner.phoneUser.phoneUserId = owner.phoneUserId;
            
            // 执行修改，传入修改个人信息提交后返回处理
            UserUpdater updater = new UserUpdater();
            // Passing this lets the handler reach the activity through the click's owner field.
            updater.update(global.getSubWeb(), owner.phoneUser, new ProfileSaveHandler(this));
        }
    }

}
