/*
 * Performs the version-check POST off the UI thread; VersionCheckCallback reaches the settings
 * activity's handler through this runnable's package-visible activity field.
 */
package com.galvavio.main;

import com.galvavio.entity.NameValuePair;
import com.galvavio.utility.HttpHelper;

import java.util.List;

final class VersionCheckRunnable implements Runnable
{
	VersionCheckRunnable(sys_setting activity, List<NameValuePair> params, String url)
	{
		this.activity = activity;
		this.params = params;
		this.url = url;
	}
	final sys_setting activity;
	private List<NameValuePair> params;
	private String url;
	
	public final void run()
	{
		HttpHelper httpHelper = new HttpHelper(this.url);
		
		httpHelper.submitPost(this.params,new VersionCheckCallback(this));
	}

}
