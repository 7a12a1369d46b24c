/*
 * Callback for a branch list request, working through a BranchFetchThread that holds the detail
 * activity and a handler. A non-OK HTTP status in arg2 only toasts the string resource whose id is
 * in arg1. Otherwise the list in message.obj is stored on the activity and its first element
 * becomes the current branch. A state 1 message is posted when the list is non-null, and state -1
 * when it is null.
 */
package com.galvavio.shop;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.galvavio.entity.Branch;
import com.galvavio.entity.ListMessageListener;
import com.galvavio.utility.ToastUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class BranchListCallback implements ListMessageListener {
	private BranchFetchThread holder;

	BranchListCallback(final BranchFetchThread holder) {
		this.holder = holder;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onListMessage(final Message message, final List<?> list) {
		if (message.arg2 != HttpURLConnection.HTTP_OK) {
			ToastUtil.showToast(holder.detail, holder.detail
					.getString(message.arg1), Toast.LENGTH_SHORT);
		} else {
			holder.detail.branchList = (ArrayList) message.obj;
			if (holder.detail.branchList != null) {
				if (holder.detail.branchList.size() > 0) {
					// The loop breaks after one pass, so only the first branch is taken.
					final Iterator<?> iterator = holder.detail.branchList
							.iterator();
					while (iterator.hasNext()) {
						holder.detail.branch = (Branch) iterator.next();
						break;
					}
				} else {
					// An empty list toasts and closes the activity, then still falls through and
					// posts state 1.
					ToastUtil.showToast(holder.detail, "数据异常", Toast.LENGTH_SHORT);
					holder.detail.finish();
				}

				final Message messageOfHandler = holder.handler
						.obtainMessage();
				final Bundle b = new Bundle();
				b.putInt("state", 1);
				messageOfHandler.setData(b);
				holder.handler.sendMessage(messageOfHandler);
			} else {
				final Message messageOfHandler = holder.handler
						.obtainMessage();
				final Bundle b = new Bundle();
				b.putInt("state", -1);
				messageOfHandler.setData(b);
				holder.handler.sendMessage(messageOfHandler);
			}
		}
	}
}
