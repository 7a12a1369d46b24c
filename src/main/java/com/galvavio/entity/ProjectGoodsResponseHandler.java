/*
 * Turns the reply to a goods request into a single Message for the handler. onComplete treats a
 * reply longer than 2 characters as data: it parses Goods, sets arg2 to 200 and obj to the list.
 * If there are items, it puts page info on the first one and the list into a "List" bundle. Short
 * replies and any onError set arg1 to an alert string resource instead, so receivers tell success
 * by arg2.
 */
package com.galvavio.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.R;
import com.galvavio.utility.HttpServerException;
import com.galvavio.utility.ProgressCallback;

import java.util.ArrayList;

final class ProjectGoodsResponseHandler extends ProgressCallback
{
private ProjectGoodsThread thread;
private final Handler handler;

    ProjectGoodsResponseHandler(ProjectGoodsThread thread, Handler handler)
    {
        this.thread = thread;
        this.handler = handler;
    }

    @Override
    public final void onComplete(String response)
    {
        Message overview = new Message();
        // A reply of 0, 1 or 2 characters is reported as a server error rather than parsed.
        if(response.length() > 2)
        {
            ArrayList entities = new Goods().parseList(response);
            overview.arg2 = 200;
            overview.obj = entities;
            if(entities.size() > 0)
            {
                PageInfo pageInfo = PageInfo.parse(response);
                ((Goods)entities.get(0)).pageInfo = pageInfo;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("List", entities);
                overview.setData(bundle);
            }
            // An empty parsed list is still sent with arg2 200, but with no bundle and no page
            // info.
            handler.sendMessage(overview);
        } else
        {
            overview.arg1 = R.string.alert_ServerErr;
            handler.sendMessage(overview);
        }
    }

    @Override
    public final void onError(Exception exception)
    {
        Message overview = new Message();
        // The check compares exact classes, so only a plain HttpServerException gets the server
        // message; a subclass of it gets the network message.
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
