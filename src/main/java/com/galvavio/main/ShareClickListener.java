/*
 * Share button handler for aboutUs that sends a plain-text message through the system share
 * chooser.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener{
	private aboutUs activity;
	ShareClickListener(aboutUs a)
	{
		activity=a;
	}
	@Override
	public final void onClick(View v) {
		// The message is one resource string followed directly by the store address string, with
		// no separator between them.
		String shareWord = activity.getResources().getString(R.string.iq_share)+activity.getResources().getString(R.string.app_store_url);
		Intent intent=new Intent(Intent.ACTION_SEND);    
        intent.setType("text/plain");    
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");    
        intent.putExtra(Intent.EXTRA_TEXT, shareWord);
        // The chooser is titled with the activity's title, so the user picks the target app each
        // time.
        activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
		
	}
	
}
