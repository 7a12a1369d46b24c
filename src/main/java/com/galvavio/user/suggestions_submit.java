/*
 * Activity for the feedback screen. onCreate binds the layout, the close button, the title and the
 * two text inputs, and attaches SuggestionSubmitClick to the submit button. The package-private
 * fields are what that click, SuggestionsProgressTask and SuggestionSubmitHandler read and write.
 * requestDone starts true and is cleared by the handler, and the task uses that change to close
 * its spinner.
 */
package com.galvavio.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvavio.R;

/**
 * 菜单-我有意见
 *
 */
public class suggestions_submit extends Activity
{
    
    /**
     * 用户反馈信息
     */
    EditText messageInput;
    
    /**
     * 用户联系方式
     */
    EditText contactInput;
    
    /**
     * 提交按钮
     */
    private Button submitButton;
    
    /**
     * 状态，初始为1
     */
    private int state = 1;
    
    /**
     * 周期程序 - 次数
     */
    int progressTicks = 1;
    
    /**
     * 请求标志，请求完成后置为false
     */
    public boolean requestDone = true;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestions_submit);

        // 关闭按钮
        Button closeButton = (Button)findViewById(R.id.close);
        closeButton.setOnClickListener(new SuggestionsCloseClick(this));
        ImageButton cancel = (ImageButton)findViewById(R.id.cancel);
        // The header's cancel image button is hidden, leaving only the close button.
        cancel.setVisibility(View.GONE);
        TextView titleLabel = (TextView)findViewById(R.id.title_label);
        titleLabel.setText("我有意见");

        // Both inputs are bound here before any click can happen, because SuggestionSubmitClick
        // reads them when it builds the message.
        submitButton = (Button)findViewById(R.id.btnsuggestions);
        messageInput = (EditText)findViewById(R.id.usersuggestion);
        contactInput = (EditText)findViewById(R.id.usercontact);

        // 提交
        submitButton.setOnClickListener(new SuggestionSubmitClick(this));

    }

}
