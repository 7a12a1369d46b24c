/*
 * Starts a ProjectGoodsThread with the URL and query parameters and returns null at once. Results
 * reach the listener through a ProjectGoodsHandler.
 */
package com.galvavio.entity;

import java.util.List;

public final class ProjectGoodsLoader {
	
	private String cacheKey = "loaderprojectqponlist";
	
	
	/*
	 * 获取项目列表
	 */
	public final List fetch(List queryParms, String url, 
			ProjectGoodsCallback listener) {
		
		ProjectGoodsHandler handler = new ProjectGoodsHandler(this, listener);
		
		// start thread
		ProjectGoodsThread thread = new ProjectGoodsThread(this, url, 
				queryParms, handler);
		
		thread.start();
		
		return null;
	}
	
}
