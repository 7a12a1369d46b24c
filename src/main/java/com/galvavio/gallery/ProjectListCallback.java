/*
 * Handles the project list result. On arg2 200 it stores the list in projects, copies each
 * projectImage into projectNames in the same order and calls setupGallery; any other code shows a
 * load-failure toast.
 */
package com.galvavio.gallery;

import android.os.Message;
import android.widget.Toast;

import com.galvavio.entity.ProjectCallback;
import com.galvavio.entity.Projects;

import java.util.ArrayList;

final class ProjectListCallback implements ProjectCallback
{
	ProjectListCallback(final Activity_Gallery activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onProjectsLoaded(Message message)
	{									
		if(message.arg2 == 200)
		{
			// message.obj must be an ArrayList of Projects, otherwise the casts below throw
			// ClassCastException.
			this.activity.projects = (ArrayList)message.obj;
			// Sizing the array to the list keeps gallery position i matched to projects index i.
			// An empty list gives an empty array, and setupGallery still runs.
			this.activity.projectNames = new String[this.activity.projects.size()];
			
			for(int loop = 0;loop < this.activity.projects.size();loop++)
			{
				Projects projectVo = (Projects)this.activity.projects.get(loop);	
				this.activity.projectNames[loop] = projectVo.projectImage;
			}
			
			this.activity.setupGallery();
		}
		else
		{
			Toast.makeText(this.activity, "数据加载失败", Toast.LENGTH_SHORT).show();
		}	
	}
	
	private Activity_Gallery activity;
}
