/*
 * Handles each page of comments loaded for the comment list screen. A failed request shows the
 * error string named by msg.arg1. A successful one appends each comment to the shared items list
 * as a title, text and rating-icon row, builds the SimpleAdapter on first use, hides the loading
 * footer on the last page and scrolls to the new rows. The page count is taken from the first
 * comment of the first non-empty reply and kept after that.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.os.Message;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.galvavio.entity.ListResultListener;
import com.galvavio.entity.ServerApi;
import com.galvavio.entity.UsersDiscuss;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//评论载入的回调方法
final class PingLunLoadCallback implements ListResultListener {
		
		PingLunLoadCallback( pingLun_list pingLunList) {
			this.pingLunList = pingLunList;
		}


		private pingLun_list pingLunList;

		/**
		 * Any arg2 other than 200 counts as failure, and arg1 must then be a string resource id;
		 * both paths end by clearing done.
		 */
		@Override
		public final void onResultList(Message msg, List items) {
			//请求失败
			if(msg.arg2 !=  200) {
				ToastUtil.showToast( pingLunList, pingLunList.getString( msg.arg1), Toast.LENGTH_SHORT);
				pingLunList.done = false;
			} else {
				ArrayList<UsersDiscuss> discussList = (ArrayList<UsersDiscuss>) msg.obj; //返回评论列表

				if ((pingLunList.pageInfo == null) && (discussList.size() > 0)) {
					pingLunList.pageInfo = ((UsersDiscuss) discussList.get(0)).pageInfo;
				}

				//统计的数据不为空
				if (pingLunList.pageInfo != null) {
					//有新数据时填充列表
					if (pingLunList.pageInfo.pageCount >= pingLunList.pageNumber) {
						// Reached only while pageNumber has not passed pageCount: with 3 pages,
						// page 3 is appended and a page 4 adds nothing.
						Map<String, Object> item;
                        for (final UsersDiscuss item1 : discussList) {
                            item = new HashMap<String, Object>();
                            item.put("title", item1.name);
                            item.put("info", item1.content);
                            // scores must parse as a double, or this throws NumberFormatException.
                            item.put("img", ServerApi.getRatingIconRes(Double.parseDouble(item1.scores)));
                            items.add((Map) item);
                        }

                        //首次加载时创建适配器
                        if (pingLunList.adapter == null) {
                        	pingLunList.adapter = new SimpleAdapter(pingLunList,
                                    items,
                                    R.layout.vlist,
                                    new String[] { "title", "info", "img" },
                                    new int[] { R.id.pinglun_submitter, R.id.pinglun_content, R.id.pingluniamge });
                        }
                    }

                    //已到最后一页
                    if (pingLunList.pageInfo.pageCount == pingLunList.pageNumber) {
                    	pingLun_list.hideLoadingFooter(pingLunList);
                    }
                }

                if (pingLunList.adapter != null) {
                    // 刷新显示
                	pingLunList.adapter.notifyDataSetChanged();
                	pingLunList.setListAdapter(pingLunList.adapter);
            	}

                pingLunList.scrollToNewPage();
                pingLunList.done = false;
			}
		}

	};
