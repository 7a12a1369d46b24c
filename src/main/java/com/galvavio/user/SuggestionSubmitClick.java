/*
 * Sends the feedback form on the suggestions screen. It shows a spinner with a
 * SuggestionsProgressTask polling every 200 ms, then submits the message and contact text through
 * MessageService with SuggestionSubmitHandler as the callback. No field is validated, so empty
 * text is sent as typed.
 */
package com.galvavio.user;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvavio.entity.Global;
import com.galvavio.entity.MessageService;

import java.util.Timer;

/**
 * 菜单-我有意见提交点击事件
 */
final class SuggestionSubmitClick implements OnClickListener
{
    /**
     * owner(Parent Activity)
     */
    final suggestions_submit owner;
    
    /**
     * 构造函数
     * 
     * @param activity  所属的activity
     */
    SuggestionSubmitClick(suggestions_submit activity)
    {
        this.owner = activity;
    }
    
    public void onClick(View v)
    {
        // 等待长取得资料；资料取得之前，都要执行周期处理
        // Timer(定时器),生成进度条
        Timer timer = new Timer(); // 定时器
        
        ProgressDialog progress = new ProgressDialog(this.owner); // 进度条dialog
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("正在装载数据....");
        progress.setIndeterminate(false);
        progress.setCancelable(true);
        progress.show();
        // 周期处理, 每0.2秒执行一次SuggestionsProgressTask定义的周期处理
        timer.schedule(new SuggestionsProgressTask(this.owner, progress), 0, 200);
        
        // Global supplies the sub-site, the phone ID and the logged-in user ID that are sent with
        // the message.
        Global appGlobal = (Global)owner.getApplicationContext();
        // 记录用户反馈信息
        MessageService msgService = new MessageService();
        // Message and contact are joined with a comma into one string; for example, "Too slow" and
        // "call me" become "Too slow,call me".
        msgService.addMessage(appGlobal.getSubWeb(), appGlobal.getPhoneId(),
                              owner.messageInput.getText().toString() + ","
                                      + owner.contactInput.getText().toString(),
                              appGlobal.getPhoneUserId(),
                              new SuggestionSubmitHandler(this));
    }
}
