/*
 * Thread that posts a phone user's id, username, password, name and mobile as form parameters to
 * the UserUpdater's url. PhoneUserSaveCallback then reports the outcome to the given Handler.
 */
package com.galvavio.entity;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.galvavio.utility.HttpHelper;

final class PhoneUserSaveThread extends Thread {
	private UserUpdater userService;
	/**
	 * The user's fields are read only inside run(), so changes made before start() is called are
	 * included in the request.
	 */
	private final TbPhoneUser user;
	private final Handler handler;

	PhoneUserSaveThread(
			UserUpdater userService,
			final TbPhoneUser user,
			final Handler handler) {
		this.userService = userService;
		this.user = user;
		this.handler = handler;
	}

	@Override
	public final void run() {
		final List requestParams = new ArrayList();
		requestParams.add(new NameValuePair("phoneuserid",
				this.user.phoneUserId));
		requestParams.add(new NameValuePair("username", this.user.username));
		requestParams.add(new NameValuePair("password", this.user.password));
		requestParams.add(new NameValuePair("name", this.user.name));
		requestParams.add(new NameValuePair("mobile", this.user.mobile));
		// The target URL is read from userService when the thread runs, not when it is
		// constructed.
		HttpHelper helper = new HttpHelper(this.userService.url);
		helper.submitPost(requestParams,
				new PhoneUserSaveCallback(this,
						this.handler));
	}
}
