/*
 * Click handler that calls the static pingLun_list.resetAndReload, passing the list it was built
 * with.
 */
package com.galvavio.main;

import android.view.View;

final class ListReloadClickListener implements View.OnClickListener {
        
    private pingLun_list pingLunList;

	ListReloadClickListener(pingLun_list pingLunList) {
        this.pingLunList = pingLunList;
    }

    public final void onClick(View v) {
    	pingLun_list.resetAndReload(pingLunList);
    }
}
