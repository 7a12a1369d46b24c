/*
 * Unbinds the QQ account on the user-info screen. It blanks both stored QQ token entries in the
 * "com.galvavio" preferences, hides the QQ row and tells the user they can bind again when
 * sharing.
 */
package com.galvavio.user;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TableRow;
import android.widget.Toast;

import com.galvavio.utility.ToastUtil;

/**
 * 用户信息管理，QQ取消绑定事件
 * 
 */
final class UnbindQqClick implements OnClickListener
{
    
    /**
     * 所属的activity
     */
    private userInfo owner;
    
    /**
     * qq信息所在的行
     */
    private final TableRow row;
    
    /**
     * 构造函数
     * 
     * @param activity  所属的activity
     * @param qqRow  qq信息所在的行
     */
    UnbindQqClick(userInfo activity, TableRow qqRow)
    {
        this.owner = activity;
        this.row = qqRow;
    }

    @Override
    public void onClick(View v)
    {
        // 记录配置信息
        SharedPreferences shared = this.owner.getSharedPreferences("com.galvavio", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // userInfo.onCreate hides the QQ row whenever qq_accessToken is empty, so blanking it
        // keeps the row hidden on later visits.
        editor.putString("qq_accessToken", "");
        editor.putString("qq_accessTokenSecret", "");
        // commit writes synchronously, so the cleared tokens are saved before the row is hidden
        // and the toast appears.
        editor.commit();
        
        // 不显示绑定控件
        this.row.setVisibility(View.GONE);
        
        // 显示提示
        ToastUtil.showToast(this.owner, "取消成功，您可在分享时重新绑定帐号", Toast.LENGTH_LONG);
    }

}
