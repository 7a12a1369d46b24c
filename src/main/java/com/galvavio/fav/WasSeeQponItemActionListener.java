/*
 * Handles a choice from the item menu of WasSeeQponList. The prefix of the chosen label decides
 * between deleting one saved goods row by its id and deleting every row of the list's listType.
 * Either way, loadRecent then reloads the screen.
 */
package com.galvavio.fav;

import android.content.DialogInterface;

import com.galvavio.database.GoodsDao;

final class WasSeeQponItemActionListener implements DialogInterface.OnClickListener {
	private WasSeeQponList list;
	private final long favoriteId;
	private final String[] names;
	
	WasSeeQponItemActionListener(WasSeeQponList list, String[] itemLabels, long favoriteId) {
		this.list = list;
		this.names = itemLabels;
		this.favoriteId = favoriteId;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		// Matching is done on label text, so names must be the same array the dialog shows. A
		// label starting with neither prefix only closes the dialog.
		if (this.names[which].startsWith("删除")) {
			GoodsDao dao = new GoodsDao(list);
			dao.deleteGoodsById(this.favoriteId);

			list.loadRecent();
		} else if (this.names[which].startsWith("清空")) {
			GoodsDao dao = new GoodsDao(list);
			dao.deleteGoodsBySaveType(list.listType);
			
			list.loadRecent();
		}
	}
}
