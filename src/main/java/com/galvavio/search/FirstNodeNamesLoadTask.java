/*
 * Loads the comma-separated first-level category names off the UI thread, then wires up the sort
 * button. onPreExecute shows a loading label. doInBackground stores the names on the activity and
 * returns them. onPostExecute labels the button with the name at qpTypeSelection and attaches
 * FirstNodeDialogOpener.
 */
package com.galvavio.search;

import android.os.AsyncTask;

/**
 * 在加载结果之后加载一级筛选
 * */
final class FirstNodeNamesLoadTask extends AsyncTask {
	FirstNodeNamesLoadTask(searchResult searchResultActivity) {
	        this.result = searchResultActivity;
	    }
	/**
	 * 加载一级分类
	 * */
    protected final Object doInBackground(Object... arg) {
    	result.firstNodeNames=searchResult.loadFirstNodeNames(this.result);
    	return result.firstNodeNames;
        }
    
    /**
     * 对上面的代码处理后的处理。设置一级分类的点击事件
     * */
    protected final void onPostExecute(Object s) {
        // qpTypeSelection must be below the name count: names "A,B,C" with selection 2 label the
        // button "C", while empty names keep the loading label.
        String names = (String)s;
		//结果加载完成之后
		if(names.length()>0)
			result.sortButton.setText(names.split(",")[result.qpTypeSelection]);
		// a category search names its category on the status line, as a later category pick does
		if(names.length()>0 && result.qpTypeSelection>0 && result.keyword.length()==0)
			searchResult.statusText.setText(result.categoryLabel = names.split(",")[result.qpTypeSelection]);
		result.sortButton.setOnClickListener(new FirstNodeDialogOpener(this));
    }

    @Override
    protected final void onPreExecute() {
        
		result.sortButton.setText("加载中");
        super.onPreExecute();
    }
    final searchResult result;
    
}
