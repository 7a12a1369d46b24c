package com.galvavio.main;

import android.widget.ListView;

final class ScrollToBottom implements Runnable {
        ScrollToBottom(pingLun_list pingLunList) {
        		this.pingLunList = pingLunList;
        }
        
        private pingLun_list pingLunList;

        public final void run() {
            ListView selectView = pingLunList.getListView();
            selectView.setSelection(selectView.getCount() - (pingLunList.pageSize + 1));
            long count2 = selectView.getCount();
        }
    }
