/*
 * Converts the result of a project list request into one Message for the given Handler. When
 * projects come back, it also stores them and their paging info through ProjectLoader, using the
 * given Context. Failures, and responses of two characters or fewer, set arg1 to an error string
 * resource. A parsed response sets arg2 to 200 and obj to the list.
 */
package com.galvavio.entity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.R;
import com.galvavio.utility.HttpServerException;
import com.galvavio.utility.ProgressCallback;

import java.util.ArrayList;

final class ProjectsCallback extends ProgressCallback {
	
	private ProjectCacheThread owner;
	private final Handler handler;
	private final Context context;
	
	ProjectsCallback(ProjectCacheThread owner, Handler handler, Context context) {
		this.owner = owner;
		this.handler = handler;
		this.context = context;
	}
	
	@Override
	public final void onError(Exception ex) {
		Message msg = new Message();
		if(ex.getClass().equals(HttpServerException.class)) {
			msg.arg1 = R.string.http_server_cannot_reach;
		}
		else {
			msg.arg1 = R.string.connection_error;
		}
		
		handler.sendMessage(msg);			
	}

	@Override
	public final void onComplete(String xml) {
		Message msg = new Message();
		if(xml.length() <= 2) {
			// no result
			msg.arg1 = R.string.http_server_cannot_reach;
			
            handler.sendMessage(msg);
		}
		else {
			// parse search result
			Projects projects1 = new Projects();
			ArrayList<Projects> projects = projects1.parseProjects(xml);
			
			msg.arg2 = 200;
			msg.obj = projects;
			
			// Page info is parsed from the same XML a second time and attached only to the first
			// project. On an empty list nothing is saved and no Bundle is added.
			if(projects.size() > 0) {
				// parse page info and add to projects
				PageInfo pageInfo = PageInfo.parse(xml);
				Projects projects0 = projects.get(0);
				projects0.pageInfo = pageInfo;
				
				// save page info and projects
				ProjectLoader.saveProjectPage(pageInfo, this.context);
				ProjectLoader.saveProjects(projects, this.context);
				
				Bundle data = new Bundle();
				data.putParcelableArrayList("List", projects);
				msg.setData(data);	
			}
			
			handler.sendMessage(msg);			
		}
	}
}
