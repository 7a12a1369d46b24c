/*
 * Close-button listener for the login screen: a click finishes the owning userLogin activity
 * without saving anything.
 */
package com.galvavio.user;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 用户登录-关闭按钮点击事件
 */
final class LoginCloseClick implements OnClickListener
{
    /**
     * owner(Parent Activity)
     */
    private userLogin owner;
    
    /**
     * 构造函数
     * 
     * @param activity  所属的activity
     */
    LoginCloseClick(userLogin activity)
    {
        this.owner = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        owner.finish();
    }
}
