/*
 * Shows the login choices as a list. onCreate builds one map per row, holding an icon resource and
 * a label, and binds the rows through a SimpleAdapter to the settingrow layout. onListItemClick
 * then opens the screen for the tapped row. Three rows appear when CommonUtil.getWeiboFlag returns
 * 1 and four otherwise. Row order is what ties the two methods together, because clicks are
 * dispatched by position.
 */
package com.galvavio.user;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.common.CommonUtil;
import com.galvavio.qqweibo.service.weiboActivity;
import com.galvavio.sinaweibo.AuthorizeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class user_login_menu extends ListActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userloginmenu);
		((Button) findViewById(R.id.back)).setOnClickListener(new LoginMenuCloseClick(this));
		((ImageButton) findViewById(R.id.ok)).setVisibility(ImageButton.GONE);
		((TextView) findViewById(R.id.pagetitle)).setText("用户登录");
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		// Both branches build the same first three rows in the same order, so the flag only
		// decides whether a fourth row is appended.
		if(CommonUtil.getWeiboFlag(this)==1){
			Map<String, Object> item0 = new HashMap<String, Object>();
			item0.put("menu_img", R.drawable.user_login_reg);
			item0.put("menu_name", "注册IQ号");
			items.add(item0);

			Map<String, Object> item1 = new HashMap<String, Object>();
			item1.put("menu_img", R.drawable.user_login_usr);
			item1.put("menu_name", "使用IQ号登录");
			items.add(item1);

			Map<String, Object> item2 = new HashMap<String, Object>();
			item2.put("menu_img", R.drawable.sina);
			item2.put("menu_name", "新浪微博登录");
			items.add(item2);
		}else{
			Map<String, Object> item0 = new HashMap<String, Object>();
			item0.put("menu_img", R.drawable.user_login_reg);
			item0.put("menu_name", "注册IQ号");
			items.add(item0);

			Map<String, Object> item1 = new HashMap<String, Object>();
			item1.put("menu_img", R.drawable.user_login_usr);
			item1.put("menu_name", "使用IQ号登录");
			items.add(item1);

			Map<String, Object> item2 = new HashMap<String, Object>();
			item2.put("menu_img", R.drawable.sina);
			item2.put("menu_name", "新浪微博登录");
			items.add(item2);

			Map<String, Object> item3 = new HashMap<String, Object>();
			item3.put("menu_img", R.drawable.tenwb);
			item3.put("menu_name", "腾讯微博登录");
			items.add(item3);
		}
		// Keys and view ids pair up by index: menu_img fills R.id.menu_img and menu_name fills
		// R.id.menu_name.
		String[] from = {"menu_img", "menu_name"};
		int to[] = {R.id.menu_img, R.id.menu_name};
		SimpleAdapter adapter = new SimpleAdapter(this, items, R.layout.settingrow, from, to);
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Positions follow the order in which onCreate added the rows, so reordering or inserting
		// a row there needs the same change here. Position 3 can only be reached in the four-row
		// list.
		switch(position) {
		// Registration starts without a request code, so no result comes back from it, unlike the
		// three login choices below, which all use 41.
		case 0: startActivity(new Intent(user_login_menu.this, userreg.class)); 
			break;
		case 1: startActivityForResult(new Intent(user_login_menu.this, userLogin.class), 41);
			break;
		case 2: startActivityForResult(new Intent(user_login_menu.this, AuthorizeActivity.class), 41);
			break;
		case 3: startActivityForResult(new Intent(user_login_menu.this, weiboActivity.class), 41);
			break;	
		}
	}
}
