package com.galvavio.search;

import android.app.AlertDialog;
import android.view.View;

/**
 * 排序点击事件
 * */
final class SearchResultSortDialogListener implements View.OnClickListener {
	SearchResultSortDialogListener(searchResult searchResultActivity) {
		this.result = searchResultActivity;
	}

	public final void onClick(View paramView) {
		// The item position, from 0 to 3, is passed to SortTypeSelectListener as the sort choice.
		String[] sortStrings={"默认排序","按热度排序","按日期排序","按分数排序"};
		
        // 排序方式列表
        AlertDialog.Builder b = new AlertDialog.Builder(result).setTitle("请选择").setItems(sortStrings, new SortTypeSelectListener(
                result));
        b.show();
	}

	private searchResult result;
}
