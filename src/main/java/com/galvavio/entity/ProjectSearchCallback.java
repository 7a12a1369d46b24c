/*
 * Handles the reply to a project search. A reply longer than 2 characters is parsed into Projects.
 * If any exist, the page info is put on the first one, and both page info and list are saved
 * through ProjectLoader before being bundled under "List". The success message (arg2 200) reaches
 * the handler only when the constructor's propagate flag was true. Short replies and onError
 * always send arg1 with a server or network alert string.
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

final class ProjectSearchCallback extends ProgressCallback
{
    private ProjectLoader manager;
    private final Handler handler;
    private final Context context;
    /**
     * Copied from propagate; false makes a successful reply update the saved data silently.
     */
    private final boolean notify;

    ProjectSearchCallback(ProjectLoader projectLoader, Handler handler,
            Context context, boolean propagate)
    {
        this.manager = projectLoader;
        this.handler = handler;
        this.context = context;
        notify = propagate;
    }

    @Override
    public final void onComplete(String response)
    {
        Message overview = new Message();
        if(response.length() > 2)
        {
            ArrayList entities = new Projects().parseProjects(response);
            overview.arg2 = 200;
            overview.obj = entities;
            if(entities.size() > 0)
            {
                PageInfo pageInfo = PageInfo.parse(response);
                ((Projects)entities.get(0)).pageInfo = pageInfo;
                // Saving happens before the notify check, so the saved page and list are refreshed
                // even when no message is sent.
                ProjectLoader.saveProjectPage(pageInfo, context);
                ProjectLoader.saveProjects(entities, context);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("List", entities);
                overview.setData(bundle);
            }
            if(notify)
            {
                handler.sendMessage(overview);
            }
        } else
        {
            overview.arg1 = R.string.alert_ServerErr;
            // Error messages ignore notify, so a caller that asked for silence still hears about
            // failures.
            handler.sendMessage(overview);
        }
    }

    @Override
    public final void onError(Exception exception)
    {
        Message overview = new Message();
        // Exact class comparison: a subclass of HttpServerException falls through to the network
        // alert.
        if(exception.getClass().equals(HttpServerException.class))
        {
            overview.arg1 = R.string.alert_ServerErr;
        } else
        {
            overview.arg1 = R.string.alert_NetWorkErr;
        }
        handler.sendMessage(overview);
    }
}
