/*
 * Close-button listener for the registration screen: a click finishes the owning userreg activity
 * and discards anything typed into the form.
 */
package com.galvavio.user;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 注册关闭点击事件
 */
final class RegisterCloseClick implements OnClickListener
{
    
    
    /**
     * 所属的activity
     */
    private userreg owner;
    
    /**
     * 构造函数
     * 
     * @param activity  所属的activity
     */
    RegisterCloseClick(userreg activity)
    {
        this.owner = activity;
    }
    
    public void onClick(View v)
    {
        this.owner.finish();
    }
}
