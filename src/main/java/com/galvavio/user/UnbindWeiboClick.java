/*
 * Unbinds the Sina Weibo account on the user-info screen. It clears the locally stored user
 * records through UserInfoDao, hides the Weibo row and tells the user they can bind again when
 * sharing.
 */
package com.galvavio.user;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TableRow;
import android.widget.Toast;

import com.galvavio.database.UserInfoDao;
import com.galvavio.utility.ToastUtil;

/**
 * 用户信息管理，微博取消绑定事件
 * 
 */
final class UnbindWeiboClick implements OnClickListener
{
    
    /**
     * 所属的activity
     */
    private userInfo owner;
    
    /**
     * 微博信息所在的行
     */
    private final TableRow row;
    
    /**
     * 构造函数
     * 
     * @param activity  所属的activity
     * @param weiboRow  微博信息所在的行
     */
    UnbindWeiboClick(userInfo activity, TableRow weiboRow)
    {
        this.owner = activity;
        this.row = weiboRow;
    }

    @Override
    public void onClick(View v)
    {
        // 清除本地保存的绑定信息
        new UserInfoDao(owner).clearUsers();
        
        // 不显示绑定控件
        this.row.setVisibility(View.GONE);
        
        // 显示提示
        ToastUtil.showToast(this.owner, "取消成功，您可在分享时重新绑定帐号", Toast.LENGTH_LONG);
    }

}
