/*
 * Shows a chooser with four fixed sort orders for searchNearResult when the bound view is clicked.
 */
package com.galvavio.search;

import android.app.AlertDialog;
import android.view.View;

final class NearSortDialogOpener implements View.OnClickListener {
	private searchNearResult activity;
	
	NearSortDialogOpener(searchNearResult activity) {
		this.activity = activity;
	}
	
	public final void onClick(View arg0) {
		// The order of this array defines the sort codes. NearSortOrderSelectListener sends
		// positions 0 to 3 as the sort type.
		String[] sortings = new String[] { "默认排序", "按热度排序", "按日期排序", "按分数排序" };
		new AlertDialog.Builder( activity ).setTitle( "请选择" ).setItems(sortings, new NearSortOrderSelectListener(activity)).show();
	}
}
