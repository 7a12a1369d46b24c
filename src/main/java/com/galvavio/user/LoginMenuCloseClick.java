/*
 * Close-button listener for the login menu: a click finishes the owning user_login_menu activity
 * and returns to the screen beneath it.
 */
package com.galvavio.user;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 菜单-用户登录-关闭按钮点击事件
 */
final class LoginMenuCloseClick implements OnClickListener
{
    
    
    /**
     * 所属的activity
     */
    private user_login_menu owner;
    
    /**
     * 构造函数
     * 
     * @param activity  所属的activity
     */
    LoginMenuCloseClick(user_login_menu activity)
    {
        this.owner = activity;
    }
    
    public void onClick(View v)
    {
        this.owner.finish();
    }
}
