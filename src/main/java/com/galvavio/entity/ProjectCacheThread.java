/*
 * Loads the project list cache-first on a background thread. run reads the saved page info first:
 * a resultsCount of 0 counts as no cache, and the request is posted with a ProjectsCallback
 * answering it. Otherwise the saved projects are sent to the handler at once, as a success
 * message, before ProjectLoader.requestProjects fetches fresh data. An empty saved list skips that
 * message and refreshes directly.
 */
package com.galvavio.entity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.utility.HttpHelper;

import java.util.ArrayList;
import java.util.List;

final class ProjectCacheThread extends Thread {
private ProjectLoader manager;
private final Context context;
private final Handler handler;
private final List params;
private final String url;

    ProjectCacheThread(ProjectLoader loader, Context context,
            Handler handler, List params, String url)
    {
        this.manager = loader;
        this.context = context;
        this.handler = handler;
        this.params = params;
        this.url = url;
    }

    @Override
    public final void run() {
        PageInfo pageInfo = ProjectLoader.loadProjectPage(context);
        if(pageInfo.resultsCount == 0)
        {
            HttpHelper helper = new HttpHelper(url);
            helper.submitPost(params, new ProjectsCallback(this , handler ,context));
        } else
        {
            ArrayList entities = ProjectLoader.loadProjects(context);
            Message overview = new Message();
            if(entities.size() > 0)
            {
                ((Projects)entities.get(0)).pageInfo = pageInfo;
                // arg2 200 marks success to receivers; obj and the "List" bundle carry the same
                // list.
                overview.arg2 = 200;
                overview.obj = entities;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("List", entities);
                overview.setData(bundle);
                handler.sendMessage(overview);
                // The last argument is false here, after cached data was already delivered, and
                // true below, where nothing has been sent yet.
                ProjectLoader.requestProjects(manager, params, url, context, handler, false);
            } else
            {
                ProjectLoader.requestProjects(manager, params, url, context, handler, true);
            }
        }
    }
}
