/*
 * Registration screen: onCreate loads the userreg layout, titles the page, binds the input fields
 * to layout views and gives the submit button a RegisterClick built from this activity. The fields
 * are package-private, so that listener, which sits in the same package, can reach them through
 * the activity.
 */
package com.galvavio.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.entity.TbPhoneUser;

/**
 * <br>功能简述:用户注册类
 */
public class userreg extends Activity {

	/**
	 * These EditText fields stay null until onCreate assigns them.
	 */
	EditText mailEdit;
	EditText userNameEdit = null;
	EditText mobileEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	/**
	 * Starts at 1, and nothing in this class changes it.
	 */
	int progressTicks=1;
	//是否正要注册
	public boolean isRegistering=true;
	TbPhoneUser phoneUser;
	private String TAG = "userreg";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userreg);
		((Button) findViewById(R.id.back)).setOnClickListener(new RegisterCloseClick(this));
		((ImageButton) findViewById(R.id.ok)).setVisibility(ImageButton.GONE);
		((TextView) findViewById(R.id.pagetitle)).setText("用户注册");
		mailEdit = (EditText) findViewById(R.id.reg_code);
		userNameEdit = (EditText)findViewById(R.id.reg_username);
		mobileEdit = (EditText)findViewById(R.id.reg_pwd);
		passwordEdit = (EditText)findViewById(R.id.reg_pwd2);
		confirmPasswordEdit=(EditText) findViewById(R.id.reg_phone);
		Button regsubmenbtn = (Button) findViewById(R.id.workreg);
		regsubmenbtn.setOnClickListener(new RegisterClick(this));
	}
}
