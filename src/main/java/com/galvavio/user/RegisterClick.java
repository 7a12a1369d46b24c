/*
 * Validates the registration form, builds a TbPhoneUser on the owning userreg activity and sends
 * it through UserRegistrar, with RegisterHandler receiving the reply. The checks run in a fixed
 * order, and the first failure shows a toast and returns. A spinner and a RegisterProgressTask
 * that polls every 200 ms start before the request. The task closes the spinner once
 * RegisterHandler clears the owner's isRegistering flag or its tick cap is reached. The entity is
 * stored on the owner because RegisterHandler reads it back to cache the user's details.
 */
package com.galvavio.user;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.galvavio.common.CommonUtil;
import com.galvavio.entity.Global;
import com.galvavio.entity.TbPhoneUser;
import com.galvavio.entity.UserRegistrar;
import com.galvavio.utility.ToastUtil;

import java.util.Timer;

/**
 * 注册提交点击事件
 */
final class RegisterClick implements OnClickListener
{
    /**
     * owner(Parent Activity)
     */
    final userreg owner;
    
    /**
     * 构造函数
     * 
     * @param activity  所属的activity
     */
    RegisterClick(userreg activity)
    {
        this.owner = activity;
    }
    
    public void onClick(View v)
    {
        // 密码附加条件
        // 长度于6~12位的密码
        int length = owner.passwordEdit.getText().toString().trim().length();
        // This is the same 6 to 12 inclusive rule used on the profile and password screens,
        // measured after trimming.
        if (length < 6 || length > 12)
        {
            ToastUtil.showToast(this.owner, "请输入长度于6~12位的密码", Toast.LENGTH_LONG);
            return;
        }
        
        // 确认密码与重复密码是否真的一致
        if (!owner.passwordEdit.getText().toString().trim().equals(owner.confirmPasswordEdit.getText().toString().trim()))
        {
            // Both entries are compared after trimming, so "abc123 " and "abc123" count as equal.
            ToastUtil.showToast(this.owner, "密码与重复密码不一致", Toast.LENGTH_LONG);
            return;
        }
        
        // 基本验证
        if (owner.userNameEdit.getText().toString().trim().equals("") ||
                owner.mobileEdit.getText().toString().trim().equals("") ||
                owner.mailEdit.getText().toString().trim().equals(""))
        {
            // Name, mobile and mail must all be non-blank. This runs after the password checks, so
            // a bad password is reported first.
            ToastUtil.showToast(this.owner, "请输入完整的注册信息", Toast.LENGTH_LONG);
            return;
        }
        
        // 用户名必须为邮箱
        if (!CommonUtil.isValidEmail(owner.mailEdit.getText().toString().trim()))
        {
            // The mail field becomes the account username, hence the email check on it.
            ToastUtil.showToast(this.owner, "用户名必须为邮箱地址!", Toast.LENGTH_LONG);
            return;
        }
        
        // 手机号位数不对
        if (owner.mobileEdit.getText().toString().trim().length() != 11)
        {
            // The mobile number must be exactly 11 characters after trimming; the characters
            // themselves are not checked.
            ToastUtil.showToast(this.owner, "手机号码长度不对，请重新填写", Toast.LENGTH_LONG);
            return;
        }

        // 获取app的全局变量
        Global global = (Global)owner.getApplicationContext();
        
        // 获取手机唯一标记
        String phoneImei = global.getImei();
        
        // 组织注册实体
        owner.phoneUser = new TbPhoneUser();
        // Values are trimmed here, so the copies that RegisterHandler caches are trimmed too.
        owner.phoneUser.mobile = owner.mobileEdit.getText().toString().trim();
        owner.phoneUser.name = owner.userNameEdit.getText().toString().trim();
        owner.phoneUser.password = owner.passwordEdit.getText().toString().trim();
        // 用户名为邮箱
        owner.phoneUser.username = owner.mailEdit.getText().toString().trim();
        // This takes Global.getPhoneId(); the server-assigned user ID arrives later in
        // RegisterHandler.
        owner.phoneUser.phoneUserId = global.getPhoneId();
        // This is the same fixed string that LoginClick passes to phoneLogin.
        owner.phoneUser.memo = "iq";
        owner.phoneUser.imei = phoneImei;
        
        // 等待长取得资料；资料取得之前，都要执行周期处理
        // Timer(定时器)
        Timer timer = new Timer(); // 定时器
        
        ProgressDialog progress = new ProgressDialog(this.owner); // 进度条dialog
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("正在装载数据....");
        progress.setIndeterminate(false);
        progress.setCancelable(true);
        // The spinner is cancelable, so the user can close it with the back key while the request
        // is still pending.
        progress.show();
        // 周期处理, 每0.2秒执行一次RegisterProgressTask定义的周期处理
        timer.schedule(new RegisterProgressTask(this.owner, progress), 0, 200);
        
        
        // 提交注册信息
        UserRegistrar registrar = new UserRegistrar();
        owner.userNameEdit.getText().toString();
        // RegisterHandler also receives Global so it can store the returned user ID there.
        registrar.register(global.getSubWeb(), owner.phoneUser, new RegisterHandler(this, global));
    }
}
