/*
 * Returns FirstNodeDao.getAllFirstNodes for the given context, or null when creating the DAO or
 * querying throws.
 */
package com.galvavio.common;

import android.content.Context;

import com.galvavio.database.FirstNodeDao;

import java.util.List;

public final class ListFetcher {

    public static List getFirstNodeList(Context ctx) {
        List items = null;
        try {
            FirstNodeDao dao = new FirstNodeDao(ctx);
            items = dao.getAllFirstNodes();

        } catch (Exception e) {
        }
        return items;
    }

}
