/*
 * Runnable that moves a pingLun_list's list view selection back pageSize+1 rows from the end.
 */
package com.galvavio.main;

import android.widget.ListView;

final class ScrollToNewPage implements Runnable {
        ScrollToNewPage(pingLun_list pingLunList) {
        		this.pingLunList = pingLunList;
        }
        
        private pingLun_list pingLunList;

        public final void run() {
            ListView selectView = pingLunList.getListView();
            // For example, with 25 rows and pageSize 10, this selects position 25 - 11 = 14.
            selectView.setSelection(selectView.getCount() - (pingLunList.pageSize + 1));
        }
    }
