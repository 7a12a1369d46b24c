/*
 * Flips the stored "isPic" display mode and relabels the button with the mode the next tap would
 * pick. It then broadcasts action "com.galvavio.pic" carrying the new value, and gallery_qplist
 * listens for that action while it is started.
 */
package com.galvavio.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class PicModeToggleListener implements View.OnClickListener
{
	PicModeToggleListener(final Activity_Gallery activity)
	{
		this.activity = activity;
	}
	
	 @Override
	 public final void onClick(View v)
	  {      
		 SharedPreferences prefs = activity.getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
	     SharedPreferences.Editor localEditor = prefs.edit();
	     
	        // The default here is true, unlike Activity_Gallery's false. Activity_Gallery writes
	        // the key on create, so the stored value is normally what gets read.
	        boolean isPicMode = prefs.getBoolean("isPic", true); 
	            
	        if (isPicMode){
	        	this.activity.picModeButton.setText("图文版");
	            localEditor.putBoolean("isPic", false); 
		        localEditor.commit();
		     }
	        else
	        {

	       	this.activity.picModeButton.setText("文字版");
	           localEditor.putBoolean("isPic", true);        
	           localEditor.commit();
	        }
	        
	        Intent intent = new Intent();
			intent.setAction("com.galvavio.pic");
			// !isPicMode equals the value just committed above.
			intent.putExtra("isPic",!isPicMode);
			this.activity.sendBroadcast(intent);
	  }
	

	private Activity_Gallery activity;

}
