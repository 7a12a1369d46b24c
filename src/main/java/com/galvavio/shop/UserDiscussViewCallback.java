/*
 * Fills the two comment preview rows of the activity held by a DiscussFetchThread from a
 * discussion list reply. A non-OK HTTP status in arg2 only toasts the string resource whose id is
 * in arg1. Each entry that is present gets a rating icon derived from its parsed scores, plus name
 * and content text, and rows with no entry are hidden. The comment title is wired to a listener
 * that opens the full comment list, and a second listener replaces it when two entries exist.
 */
package com.galvavio.shop;

import com.galvavio.R;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galvavio.entity.ListResultListener;
import com.galvavio.entity.ServerApi;
import com.galvavio.entity.UsersDiscuss;
import com.galvavio.utility.ToastUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

final class UserDiscussViewCallback implements ListResultListener {
	/**
	 * Package-visible so that the click listeners built here can reach holder.detail.
	 */
	final DiscussFetchThread holder;

	UserDiscussViewCallback(final DiscussFetchThread holder) {
		this.holder = holder;
	}

	@Override
	public final void onResultList(final Message message, final List<?> list) {
		if (message.arg2 != HttpURLConnection.HTTP_OK) {
			ToastUtil.showToast(holder.detail, holder.detail
					.getString(message.arg1), Toast.LENGTH_SHORT);
		}

		else {
			// Unchecked cast: with an OK status, message.obj is taken to be the UsersDiscuss list.
			ArrayList<UsersDiscuss> discussions = (ArrayList<UsersDiscuss>) message.obj;
			if (discussions.size() > 0) {
				UsersDiscuss discuss = discussions.get(0);
				// scores must parse as a double, such as "4.5", and ServerApi.getRatingIconRes
				// maps that value to the icon resource.
				holder.detail.firstRatingIcon
						.setImageResource(ServerApi.getRatingIconRes(Double
								.parseDouble(discuss.scores)));
				holder.detail.firstNameText.setText(discuss.name);
				holder.detail.firstContentText.setText(discuss.content);
				holder.detail.commentTitle
						.setOnClickListener(new UserDiscussFirstClickListener(
								UserDiscussViewCallback.this));

			} else {
				// With no entries, both the first row and the second row are hidden.
				LinearLayout linearLayout1 = (LinearLayout) holder.detail
						.findViewById(R.id.pingjialayoutfirst);
				linearLayout1.setVisibility(View.GONE);
				LinearLayout linearLayout2 = (LinearLayout) holder.detail
						.findViewById(R.id.pingjialayout);
				linearLayout2.setVisibility(View.GONE);
			}

			if (discussions.size() > 1) {
				UsersDiscuss discuss2 = discussions.get(1);
				holder.detail.secondNameText.setText(discuss2.name);
				holder.detail.secondContentText.setText(discuss2.content);
				holder.detail.secondRatingIcon
						.setImageResource(ServerApi.getRatingIconRes(Double
								.parseDouble(discuss2.scores)));
				// Only the last setOnClickListener call stays in effect, so with two entries the
				// second listener is the one used, and both open the same screen.
				holder.detail.commentTitle
						.setOnClickListener(new UserDiscussSecondClickListener(
								UserDiscussViewCallback.this));
			} else {
				LinearLayout linearLayout2 = (LinearLayout) holder.detail
						.findViewById(R.id.pingjialayout);
				linearLayout2.setVisibility(View.GONE);
			}
		}
	}
}
