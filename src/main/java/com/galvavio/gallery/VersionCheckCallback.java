/*
 * Turns the version-check response into a Message for Activity_Gallery's resultHandler. Errors,
 * and replies of two characters or fewer, carry a string resource id in arg1 for a toast. Longer
 * replies are parsed by ServerApi.parseUrlResult and sent with arg2 200 and the parsed value under
 * "RESULT".
 */
package com.galvavio.gallery;

import android.os.Bundle;
import android.os.Message;

import com.galvavio.R;
import com.galvavio.entity.ServerApi;
import com.galvavio.utility.HttpServerException;
import com.galvavio.utility.ProgressCallback;

final class VersionCheckCallback extends ProgressCallback
{        	
	VersionCheckCallback(final VersionCheckRunnable owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onError(Exception exception)
	{
		Message msg = new Message();
		// The exact class is compared, so a subclass of HttpServerException takes the client-error
		// branch.
		if(exception.getClass().equals(HttpServerException.class))
		{
			msg.arg1 = R.string.newgallery_serror;
		}
		else
		{
			msg.arg1 = R.string.newgallery_cerror;
		}
		
		this.owner.owner.resultHandler.sendMessage(msg);				
	}
	
	@Override
	public final void onComplete(String result)
	{
		Message msg = new Message();
		// A reply of 0 to 2 characters is treated as a server error and is not parsed.
		if(result.length()<=2)
		{
			msg.arg1 = R.string.newgallery_serror;
		}
		else
		{
			String versionUrl = ServerApi.parseUrlResult(result);
			
			// 200 is the value GalleryDialogs checks. arg1 stays 0 on this path.
			msg.arg2 = 200;

			Bundle bund = new Bundle();					
            bund.putString("RESULT", versionUrl);
            msg.setData(bund);	
		}
		this.owner.owner.resultHandler.sendMessage(msg);
	}
	
	private VersionCheckRunnable owner;
}
