/*
 * Background thread that posts the user id and the old and new passwords as phoneuserid,
 * oldpassword and newpassword. A PasswordChangeCallback then reports the result to the handler.
 */
package com.galvavio.entity;

import android.os.Handler;

import com.galvavio.utility.HttpHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * 密码修改 线程
 */
final class PasswordChangeThread extends Thread {
	
	private PasswordChanger owner;
	private final String userId;
	private final String oldPassword;
	private final String newPassword;
	private final Handler handler;
	
	PasswordChangeThread(PasswordChanger owner, String userId, String oldPassword, String newPassword, Handler handler) {
		this.owner = owner;
		this.userId = userId;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		List parms = new ArrayList();
		parms.add(new NameValuePair("phoneuserid", userId));
		parms.add(new NameValuePair("oldpassword", oldPassword));
		parms.add(new NameValuePair("newpassword", newPassword));
		
		// start request
		HttpHelper helper = new HttpHelper(this.owner.url);
	
		// The URL is read from owner.url when run executes, so the owner must have set it before
		// the thread starts.
		helper.submitPost(parms, new PasswordChangeCallback(this, handler));
	}			
}
