/*
 * Turns the user-info screen into the change-password screen in place. It swaps the owning
 * activity's content view and rebinds the activity's shared widget fields to the new layout's
 * views. PasswordSubmitClick and PasswordChangeHandler later read those same fields, so they see
 * this layout's password inputs.
 */
package com.galvavio.user;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvavio.R;

/**
 * 用户信息管理页面，修改密码点击事件
 * 
 */
final class ChangePasswordClick implements OnClickListener
{
    
    /**
     * 所属的activity
     */
    private userInfo owner;
    
    /**
     * 构造函数
     * 
     * @param activity  所属的activity
     */
    ChangePasswordClick(userInfo activity)
    {
        this.owner = activity;
    }

    @Override
    public void onClick(View v)
    {
        // 切换到“修改密码” 页面
        this.owner.setContentView(R.layout.user_modi_pass);
                            
        // 设置标题
        this.owner.titleView = (TextView)this.owner.findViewById(R.id.title_label);
        this.owner.titleView.setText("修改密码");
        
        // 获取控件
        this.owner.oldPasswordInput = (EditText)this.owner.findViewById(R.id.old_password);
        // These assignments overwrite fields set in userInfo.onCreate. From here on, passwordInput
        // is this layout's new-password box, which is what the submit click and its callback read.
        this.owner.passwordInput = (EditText)this.owner.findViewById(R.id.user_password);
        this.owner.confirmInput = (EditText)this.owner.findViewById(R.id.user_password_confirm);
        
        // 注册事件
        Button submitButton = (Button)owner.findViewById(R.id.btn_save_detail);
        // The lookup runs against the newly set layout, so this button ID now carries the password
        // submit listener instead of the profile save listener.
        submitButton.setOnClickListener(new PasswordSubmitClick(this.owner));
    }

}
