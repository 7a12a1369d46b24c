package com.galvavio.entity;

import java.util.List;

public final class ProjectListLoader {
	
	private String cacheKey = "loaderprojectqponlist";
	
	
	/*
	 * 获取项目列表
	 */
	public final List fetch(List queryParms, String url, 
			MessageListener2 listener) {
		
		CityLoadHandler cityLoadHandler = new CityLoadHandler(this, listener);
		
		// start thread
		CityRequestThread thread = new CityRequestThread(this, url, 
				queryParms, cityLoadHandler);
		
		thread.start();
		
		return null;
	}
	
}
