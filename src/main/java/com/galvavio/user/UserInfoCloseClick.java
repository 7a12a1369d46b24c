/*
 * Click handler that closes the userInfo screen passed to its constructor by calling that screen's
 * finish().
 */
package com.galvavio.user;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 用户信息管理关闭点击事件
 * 
 */
final class UserInfoCloseClick implements OnClickListener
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
    UserInfoCloseClick(userInfo activity)
    {
        // The owner is never reassigned, so every click finishes this same instance.
        this.owner = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The owner must be non-null, or a click throws NullPointerException here.
        this.owner.finish();
    }

}
