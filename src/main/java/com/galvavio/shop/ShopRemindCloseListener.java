/*
 * Click listener that finishes the owning ShopRemindList screen.
 */
package com.galvavio.shop;

import android.view.View;

final class ShopRemindCloseListener implements View.OnClickListener{      
	
	private ShopRemindList owner;
	ShopRemindCloseListener(ShopRemindList owner){    
		this.owner = owner;
	}
	public final void onClick(View v){
		this.owner.finish();
	}	
}
