/*
 * Fills the search screen's keyword grid from a loaded keyword list. On status 200 each Keyword is
 * appended to the activity's keywordList, and its label is joined into a ';'-separated string that
 * is split back into the HtmlTextAdapter's labels. The grid gets KeywordItemClickListener, the
 * progress bar is hidden, and a state-3 message goes to messageHandler, where
 * QponSearchMessageHandler hides the same bar. Other status codes change nothing.
 */
package com.galvavio.search;

import com.galvavio.R;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.galvavio.entity.Keyword;
import com.galvavio.entity.KeywordListCallback;
import com.galvavio.gallery.HtmlTextAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class KeywordCallback implements KeywordListCallback {
	final qponSearch searchActivity;

	KeywordCallback(qponSearch searchActivity) {
		this.searchActivity = searchActivity;
	}

	public final void onMessage(Message msg) {
		if (msg.arg2 == 200) {
			@SuppressWarnings("unchecked")
			List<Keyword> keywordList = (ArrayList<Keyword>) msg.obj;
			
			String text="";
			for(Keyword kw : keywordList)
	    	{
		    	Map<String, Object> map = new HashMap<String, Object>();
		    	map.put("ID", kw.keyword);
		    	map.put("Keyword", kw.label);
	            // Keywords are appended to the list refresh empties, so grid positions match it.
	            searchActivity.keywordList.add(kw);
	            text+=kw.label+";";
	    	}
			// Drops the trailing ';'; a city with no keywords gets an empty grid.
			String[] keywords=text.length()==0 ? new String[0] : text.substring(0, text.length()-1).trim().split(";");
			// For labels "a" and "b" the text is "a;b;", cut to "a;b" and split into two cells;
			// trim applies only to the whole string, not to each label.
			HtmlTextAdapter adapter=new HtmlTextAdapter(searchActivity,keywords);
			searchActivity.gridView = (GridView)searchActivity.findViewById(R.id.gridview);
			searchActivity.gridView.setAdapter(adapter);
			ProgressBar progressBar=(ProgressBar)searchActivity.findViewById(R.id.search_keyword_progressbar);
			progressBar.setVisibility(View.GONE);
			searchActivity.gridView.setOnItemClickListener(new KeywordItemClickListener(this));

            // notify the handler that all the keywords have been loaded
            Message stateMsg = searchActivity.messageHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("state", 3);
            stateMsg.setData(bundle);
            searchActivity.messageHandler.sendMessage(stateMsg);
		}
	}
}
