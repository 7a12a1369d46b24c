/*
 * Selects the list's last position; with 10 rows plus the footer, getCount is 11, so position 10,
 * the footer, is selected.
 */
package com.galvavio.city;

import android.widget.ListView;

/**
 * 滚到底部线程
 * 
 */
final class ScrollToBottom implements Runnable {

	private ProvincesFrame frame;
	ScrollToBottom(ProvincesFrame provincesframe){
		this.frame = provincesframe;
	}
	
	@Override
	public void run() {
		ListView list = frame.getListView();
		list.setSelection(-1 + list.getCount());
	}

}
