/*
 * Updates the result screen's filter buttons from load-state messages, using deliberate
 * fall-through. State 3 labels the sort button and attaches SearchResultHandlerListener, then
 * continues into 2, which labels the district button and attaches
 * SearchResultSecondaryClickListener. From there it continues into 1, which relabels both buttons.
 * So 3 runs all three steps, 2 the last two, and 1 only the relabel; -1 toasts an error.
 */
package com.galvavio.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class SearchResultMessageHandler extends Handler {
	SearchResultMessageHandler(searchResult searchResultActivity,
			Looper looper) {
		super(looper);
		this.result = searchResultActivity;
	}

	public final void handleMessage(Message msg) {
		int extraData = 0;
		extraData = msg.getData().getInt("state");
		switch (extraData) {
		case -1:
			Toast.makeText(result.getApplicationContext(), "处理过程发生错误!", Toast.LENGTH_LONG).show();
			break;
		case 3:
			//一级分类加载完毕
			if(result.firstNodeNames.length()>0)
				result.sortButton.setText(result.firstNodeNames.split(",")[result.qpTypeSelection]);
			result.sortButton.setOnClickListener(new SearchResultHandlerListener(this));
			// 继续执行下一分支
		case 2:
			//二级分类加载完毕
			if(result.districtNames.length()>0)
				result.districtButton.setText(result.districtNames.split(",")[result.districtSelection]);
			result.districtButton.setOnClickListener(new SearchResultSecondaryClickListener(this));
			// 继续执行下一分支
		case 1:
			//二三级分类加载完毕
			if(result.firstNodeNames.length()>0)
				result.sortButton.setText(result.firstNodeNames.split(",")[result.qpTypeSelection]);
			if(result.districtNames.length()>0)
				result.districtButton.setText(result.districtNames.split(",")[result.districtSelection]);
			break;
		}
	}

	final searchResult result;
}
