/*
 * Click handler for aboutUs that opens a fixed web address in whatever app handles ACTION_VIEW for
 * it.
 */
package com.galvavio.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenAppLinkListener implements View.OnClickListener{
	private aboutUs activity;
	OpenAppLinkListener(aboutUs a)
	{
		activity=a;
	}
	@Override
	public final void onClick(View v) {
        Uri uri = Uri.parse("http://app.qq.com/g/s?aid=index&g_f=990422");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
		
	}

}
