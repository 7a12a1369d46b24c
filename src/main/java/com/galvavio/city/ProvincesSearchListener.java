/*
 * Sends a typed city name to cityFrame as the CityName extra, where onCreate stores it and the
 * first load runs a name search; an empty box shows a toast instead.
 */
package com.galvavio.city;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class ProvincesSearchListener implements android.view.View.OnClickListener {

	private ProvincesFrame frame;
	private final EditText searchBox;
	ProvincesSearchListener(ProvincesFrame frame,EditText text) {
		super();
		this.frame = frame;
		searchBox = text;
	}

	public final void onClick(View v) { 
		// The text is also kept in searchText on the frame.
		frame.searchText =searchBox.getText().toString();		
		if(frame.searchText.length()>0){
			Intent intent = new Intent(frame, cityFrame.class);
			intent.putExtra("CityName", frame.searchText);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			frame.startActivity(intent);	
		}else{
		  	  Toast.makeText(frame, "请输入你要查询的城市名称！",Toast.LENGTH_LONG).show();
		}						
	}
}
