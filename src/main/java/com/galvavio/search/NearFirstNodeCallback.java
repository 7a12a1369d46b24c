/*
 * Handles a message carrying a list of FirstNode results and appends them to a list shared with a
 * search_near activity. It then clears the activity's loading flag and refreshes its view. Other
 * status codes show a short toast instead.
 */
package com.galvavio.search;

import android.os.Message;
import android.widget.Toast;

import com.galvavio.entity.FirstNode;
import com.galvavio.entity.FirstNodeCallback;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class NearFirstNodeCallback implements FirstNodeCallback {
    private search_near activity;

    private final List results;

    NearFirstNodeCallback(search_near activity, List nodes) {
        this.activity = activity;
        results = nodes;
    }

    public final void onMessage(Message message) {
        // arg2 of 200 marks success. Any other value leads to the toast, with arg1 used as a
        // string resource id.
        if (message.arg2 == 200) {
            ArrayList arraylist = (ArrayList) message.obj;
            Iterator iterator = arraylist.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                FirstNode firstnode = (FirstNode) iterator.next();
                // Nodes are appended rather than replacing the list, so results from successive
                // messages accumulate.
                results.add(firstnode);
            } while (true);
            activity.loading = false;
            activity.updateView();
        } else {
            ToastUtil.showToast(activity,
                    activity.getString(message.arg1),
                    Toast.LENGTH_SHORT);
        }
    }
}
