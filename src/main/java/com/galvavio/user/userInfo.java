/*
 * Activity for viewing and editing the logged-in user's profile and account bindings. onCreate
 * loads the cached details from the "com.galvavio" preferences into the form, or sends the user to
 * userLogin when no phoneuserid is stored. It then wires the password, unbind and save buttons.
 * The package-private fields are shared state: click listeners read the inputs and phoneUserId,
 * SaveProfileClick stores the outgoing phoneUser, and the response handlers clear requestDone so
 * the UserInfoProgressTask started by showProgress closes its spinner. ChangePasswordClick swaps
 * the layout in place and rebinds several of these fields.
 */
package com.galvavio.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.entity.TbPhoneUser;
import com.galvavio.sinaweibo.WeiboAuthHelper;
import com.galvavio.utility.ToastUtil;

import java.util.Timer;

/**
 * 用户信息管理页面
 */
public class userInfo extends Activity
{
    /**
     * 标识
     */
    private String tag = "userinfo";
    
    /**
     * 覆盖提示信息
     */
    private TextView hintView = null;
    
    /**
     * 本地保存的用户邮箱地址
     */
    String mail = "";
    
    /**
     * 邮箱输入框，该页面中隐藏
     */
    private EditText hiddenInput = null;
    
    /**
     * 用户名输入框
     */
    EditText nameInput = null;
    
    /**
     * 用户电话号码输入框
     */
    EditText telInput;
    
    /**
     * 密码输入框
     */
    EditText passwordInput;
    
    /**
     * 确认密码输入框
     */
    EditText confirmInput;
    
    /**
     * 原密码输入框
     */
    EditText oldPasswordInput;
    
    /**
     * 标题
     */
    TextView titleView;
    
    /**
     * 用户ID
     */
    String phoneUserId = "";
    
    /**
     * 用户实体
     */
    TbPhoneUser phoneUser;
    
    /**
     * 周期程序 - 次数
     */
    int progressTicks = 1;
    
    /**
     * 请求标志，请求完成后置为false
     */
    public boolean requestDone = true;
    
    /**
     * 显示自定义进度条
     * 
     * @param context  所属容器
     */
    public final void showProgress(Context context)
    {
        // Timer(定时器)
        Timer timer = new Timer(); // 定时器
        
        // Each call creates its own dialog and Timer. Only the scheduled task closes the spinner,
        // once requestDone goes false or after its tick cap.
        ProgressDialog progress = new ProgressDialog(context); // 进度条dialog
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("正在装载数据....");
        progress.setIndeterminate(false);
        progress.setCancelable(true);
        progress.show();
        // 周期处理, 每0.2秒执行一次UserInfoProgressTask定义的周期处理
        timer.schedule(new UserInfoProgressTask(this, progress), 0, 200);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every view ID looked up below must exist in this layout; findViewById returns null for a
        // missing one.
        this.setContentView(R.layout.user_info);

        Button closeButton = (Button)this.findViewById(R.id.close);
        closeButton.setOnClickListener(new UserInfoCloseClick(this));
        
        ImageButton cancelButton = (ImageButton)this.findViewById(R.id.cancel);
        cancelButton.setVisibility(View.GONE);
        this.titleView = (TextView)this.findViewById(R.id.title_label);
        this.titleView.setText("用户信息管理");
        
        hiddenInput = (EditText)this.findViewById(R.id.user_mail);
        // The mail box is hidden; the address is kept in the mail field and sent by
        // SaveProfileClick.
        this.hiddenInput.setVisibility(View.GONE);
        this.hintView = (TextView)this.findViewById(R.id.hint);
        this.hintView.setVisibility(View.GONE);
        this.nameInput = (EditText)this.findViewById(R.id.user_name);
        this.telInput = (EditText)this.findViewById(R.id.user_tel);
        this.passwordInput = (EditText)this.findViewById(R.id.user_password);
        this.confirmInput = (EditText)this.findViewById(R.id.user_password_confirm);
        
        TableRow passwordRow = (TableRow)this.findViewById(R.id.row_password);
        // The password row is hidden, but passwordInput is still filled below so that the save
        // check and the request have a password.
        passwordRow.setVisibility(View.GONE);
        
        // 从配置文件获取用户信息
        SharedPreferences shared = this.getSharedPreferences("com.galvavio", Activity.MODE_PRIVATE);
        // An empty default means nobody is logged in; LoginClick and RegisterHandler write this
        // key on success.
        this.phoneUserId = shared.getString("phoneuserid", "");
        // 用户不能为空
        if (!this.phoneUserId.equals(""))
        {
            String phone = shared.getString("user_tel", "");
            String mailAddress = shared.getString("user_mail", "");
            String name = shared.getString("user_name", "");
            this.nameInput.setText(name);
            this.telInput.setText(phone);
            // 密码行隐藏，保存资料时提交本地保存的密码
            this.passwordInput.setText(shared.getString("user_password", ""));
            // mail stays "" when no user is stored.
            this.mail = mailAddress;
        }
        else // 未登录，直接跳转到登录界面
        {
            ToastUtil.showToast(this, "请先登录帐号，帐号为注册时的邮箱", Toast.LENGTH_LONG);
            Intent i = new Intent(this, userLogin.class);
            this.startActivity(i);
            // finish does not end onCreate early, so the remaining setup still runs before the
            // activity closes.
            this.finish();
        }

        Button passwordButton = (Button)this.findViewById(R.id.btnpassord);
        passwordButton.setVisibility(View.VISIBLE);
        // 添加用户修改自己的密码功能
        passwordButton.setOnClickListener(new ChangePasswordClick(this));
        
        // 绑定信息所在的行
        TableRow weiboRow = (TableRow)this.findViewById(R.id.row_weibo);
        TableRow qqRow = (TableRow)this.findViewById(R.id.row_qq);
        // 读取配置
        SharedPreferences sharedPreferences = getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
        // A missing or empty token hides the QQ row; UnbindQqClick blanks this key.
        String accessToken = sharedPreferences.getString("qq_accessToken", "");
        // token不存在，隐藏取消绑定
        if (accessToken.length() == 0)
        {
            qqRow.setVisibility(View.GONE);
        }
        else // 显示取消绑定
        {
            qqRow.setVisibility(View.VISIBLE);
            Button unbindButton = (Button)findViewById(R.id.btnqq);
            // The unbind listener is attached only when a token exists.
            unbindButton.setOnClickListener(new UnbindQqClick(this, qqRow));
        }
        
        // 获取新浪缓存
        WeiboAuthHelper helper = new WeiboAuthHelper(this);
        // 判断是否登录授权
        if (helper.getUserInfo() != null)
        {
            // 显示绑定
            weiboRow.setVisibility(View.VISIBLE);
            // 找到连接SinaWeibo的按钮
            Button unbindSinaWeiboButton = (Button)this.findViewById(R.id.btnweibo);
            // 取消绑定事件
            unbindSinaWeiboButton.setOnClickListener(new UnbindWeiboClick(this, weiboRow));
        }
        else
        // 不显示绑定
        {
            // The Weibo row is shown only when the helper reports stored user info.
            weiboRow.setVisibility(View.GONE);
        }
        
        // 保存按钮
        Button saveButton = (Button)findViewById(R.id.btn_save_detail);
        // ChangePasswordClick later looks up this same button ID in its own layout and gives it
        // the password submit listener.
        saveButton.setOnClickListener(new SaveProfileClick(this));
    }
}
