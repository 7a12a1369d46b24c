/*
 * Close-button listener for the suggestions screen: a click finishes the owning suggestions_submit
 * activity and drops any feedback not yet submitted.
 */
package com.galvavio.user;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 菜单-我有意见-关闭按钮点击事件
 */
final class SuggestionsCloseClick implements OnClickListener
{
    
    /**
     * 所属的activity
     */
    private suggestions_submit owner;
    
    /**
     * 构造函数
     * 
     * @param activity  所属的activity
     */
    SuggestionsCloseClick(suggestions_submit activity)
    {
        this.owner = activity;
    }
    
    public void onClick(View v)
    {
        this.owner.finish();
    }
}
