/*
 * Fills the shop detail screen's two comment preview rows from the list that UserDiscussLoadThread
 * fetches, which asks for at most two entries. A non-OK status only toasts the string resource in
 * arg1. Each entry that is present sets a rating icon from its parsed scores, plus its name and
 * content, and rows with no entry are hidden. The comment title's click listener is set from the
 * first entry and replaced when a second one exists.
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

/**
 * 加载异步评论。
 *
 */
final class DiscussLoadCallback implements ListResultListener {
	/**
	 * Package-visible thread whose info field is the activity being filled.
	 */
	final UserDiscussLoadThread holder;

	DiscussLoadCallback(final UserDiscussLoadThread holder) {
		this.holder = holder;
	}

	@Override
	public final void onResultList(final Message message, final List<?> list) {
		if (message.arg2 != HttpURLConnection.HTTP_OK) {
			ToastUtil.showToast(holder.info, holder.info.getString(message.arg1),
					Toast.LENGTH_SHORT);
		} else {
			ArrayList<UsersDiscuss> discussions = (ArrayList<UsersDiscuss>) message.obj;
			if (discussions.size() > 0) {
				
				UsersDiscuss discuss = discussions.get(0);
				// scores must parse as a double, or NumberFormatException stops the fill partway.
				holder.info.firstRatingIcon
						.setImageResource(ServerApi.getRatingIconRes(Double
								.parseDouble(discuss.scores)));
				holder.info.firstNameText.setText(discuss.name);
				holder.info.firstContentText.setText(discuss.content);
				holder.info.commentTitle
						.setOnClickListener(new CommentListClickListener(
								DiscussLoadCallback.this));

			} else {

				// With zero entries, both the first and the second rows are hidden here.
				LinearLayout linearLayout1 = (LinearLayout) holder.info
						.findViewById(R.id.pingjialayoutfirst);
				linearLayout1.setVisibility(View.GONE);
				LinearLayout linearLayout2 = (LinearLayout) holder.info
						.findViewById(R.id.pingjialayout);
				linearLayout2.setVisibility(View.GONE);
			}

			if (discussions.size() > 1) {
				UsersDiscuss discuss = discussions.get(1);
				holder.info.secondNameText.setText(discuss.name);
				holder.info.secondContentText.setText(discuss.content);
				holder.info.secondRatingIcon
						.setImageResource(ServerApi.getRatingIconRes(Double
								.parseDouble(discuss.scores)));
				// With two entries, this listener replaces the one set for the first entry.
				holder.info.commentTitle
						.setOnClickListener(new CommentListButtonListener(
								DiscussLoadCallback.this));

			} else {
				LinearLayout linearLayout2 = (LinearLayout) holder.info
						.findViewById(R.id.pingjialayout);
				linearLayout2.setVisibility(View.GONE);
			}
		}
	}
}
