/*
 * Login screen: onCreate loads the user_login layout, hides the title bar's ok button, titles the
 * page, and hands the back, login and register buttons to click listeners.
 */
package com.galvavio.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvavio.R;

/**
 * <br>功能简述:用户登录类
 */
public class userLogin extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		((Button) findViewById(R.id.back)).setOnClickListener(new LoginCloseClick(this));
		((ImageButton) findViewById(R.id.ok)).setVisibility(ImageButton.GONE);
		((TextView) findViewById(R.id.pagetitle)).setText("用户登录");
		EditText username = (EditText)findViewById(R.id.reg_username);
		EditText pwd = (EditText)findViewById(R.id.reg_pwd2);
		Button loginbtn = (Button)findViewById(R.id.btn_login);
		Button regbtn = (Button)findViewById(R.id.btn_reg);		
		// LoginClick receives the two EditText views themselves, not their current text, together
		// with this activity.
		loginbtn.setOnClickListener(new LoginClick(this,username,pwd));
		regbtn.setOnClickListener(new OpenRegisterClick(this));
	}
}
