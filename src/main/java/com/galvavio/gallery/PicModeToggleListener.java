package com.galvavio.gallery;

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
		 SharedPreferences localSharedPreferences5 = activity.getSharedPreferences("com.galvavio", 0);
	     SharedPreferences.Editor localEditor = localSharedPreferences5.edit();
	     
	        boolean isCare = localSharedPreferences5.getBoolean("isPic", true); 
	            
	        if (isCare){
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
			intent.putExtra("isPic",!isCare);
			this.activity.sendBroadcast(intent);
	  }
	

	private Activity_Gallery activity;

}
