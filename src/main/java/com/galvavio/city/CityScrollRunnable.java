/*
 * Selects the last list row; the count includes the footer, so the selection lands on the more
 * row.
 */
package com.galvavio.city;

final class CityScrollRunnable implements Runnable {

	private cityFrame frame;

	CityScrollRunnable(cityFrame frame) {
		super();
		this.frame = frame;
	}

	public final void run() {
		android.widget.ListView listview = frame.getListView();
		listview.setSelection(listview.getCount() - 1);
	}
}
