/*
 * Handles the reply to a feedback submission. An arg2 of 200 means the request completed and obj
 * holds a string that is read as a boolean. Other statuses carry a string resource ID in arg1 for
 * the error toast. A true result closes the suggestions activity.
 */
package com.galvavio.user;

import android.os.Message;
import android.widget.Toast;

import com.galvavio.entity.MessageSubmitCallback;
import com.galvavio.utility.ToastUtil;

/**
 * 菜单-我有意见提交后返回处理
 *
 */
final class SuggestionSubmitHandler implements MessageSubmitCallback
{
    /**
     * 提交点击事件
     */
    private SuggestionSubmitClick submitClick;
    
    /**
     * 构造函数
     * 
     * @param click 提交点击事件
     */
    SuggestionSubmitHandler(SuggestionSubmitClick click)
    {
        this.submitClick = click;
    }
    
    @Override
    public void onMessage(Message msg)
    {
        // 获取处理结果，为200表示请求成功，否则arg1为错误信息的字符串资源ID
        int result = msg.arg2;
        
        // 判断是否出错
        if (result != 200)
        {
            // 获取返回的错误文字消息
            int messageId = msg.arg1;
            // getString turns the resource ID carried in arg1 into the displayable text.
            String message = this.submitClick.owner.getString(messageId);
            
            ToastUtil.showToast(this.submitClick.owner, message, Toast.LENGTH_SHORT);
        }
        else // 没有出错
        {
            // 获取返回结果
            if (Boolean.valueOf((String)msg.obj))
            {
                // Boolean.valueOf returns true only for "true" in any letter case; any other
                // string, or null, counts as failure.
                ToastUtil.showToast(this.submitClick.owner, "提交成功", Toast.LENGTH_LONG);
                this.submitClick.owner.finish();
            }
            else
            {
                ToastUtil.showToast(this.submitClick.owner, "提交失败", Toast.LENGTH_LONG);
            }
            // Clearing requestDone lets SuggestionsProgressTask dismiss the spinner.
            this.submitClick.owner.requestDone = false;
        }
    }
    
}
