/*
 * Opens the registration screen from the login page by starting userreg with an explicit intent.
 * The login activity is not finished, so closing registration returns to it.
 */
package com.galvavio.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 用户登录-打开注册页面点击事件
 */
final class OpenRegisterClick implements OnClickListener
{
    /**
     * owner
     */
    private userLogin owner;
    
    /**
     * 构造函数
     * 
     * @param activity  所属的activity
     */
    OpenRegisterClick(userLogin activity)
    {
        this.owner = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        Intent i = new Intent(owner, userreg.class);

        // 显示注册页面
        owner.startActivity(i);
    }
}
