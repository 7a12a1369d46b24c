package com.galvavio.entity;

import java.util.List;

public final class ResultListRequester {
	
	public final List request(List queryParms, String url, 
			List originList, ListMessageListener listener) {
		
		KeywordHandler keywordHandler = new KeywordHandler(this, listener, originList);
		
		// start thread
		KeywordRequestThread thread = new KeywordRequestThread(this, url, 
					queryParms, keywordHandler);		
			
		thread.start();
		return null;
	}

}
