/*
 * Fetches goods lists in the background and keeps a local cache of them. Page counters are stored
 * in the app's private SharedPreferences under keys suffixed with the saveType, and the items are
 * stored in a database through GoodsDao. fetchGoods starts a request thread, and fetchGoodsByPage
 * starts a GoodsLoaderThread that also receives the saveType, the cache flag and the Context; both
 * return at once and report through the GoodsCallback. The static save and load helpers catch
 * every exception and signal failure by returning false or null.
 */
package com.galvavio.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.galvavio.database.GoodsDao;
import com.galvavio.utility.HttpHelper;

public final class GoodsLoader {
    private String loaderTag = "loaderqponlist";

    // Posts the request; the response is handled and cached by GoodsSearchCallback.
    static void requestGoods(GoodsLoader loader, List qparams,
            String urlString, int saveType, int cache, Context context,
            Handler handler, boolean cacheEnabled) {
        new HttpHelper(urlString).submitPost(qparams,
                new GoodsSearchCallback(loader, handler, saveType, context,
                        cache, cacheEnabled));
    }

    static boolean savePageInfo(int saveType,
            final PageInfo page, Context context) {
        boolean success = false;
        try {
            SharedPreferences saveSharedPreferences = context
                    .getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = saveSharedPreferences.edit();
            // Each key is a name plus the saveType, so saveType 3 writes resultcount3, pagesize3,
            // pagecount3 and pagenumber3, and each list type keeps its own counters.
            e.putInt("resultcount" + saveType,
                    page.resultsCount);
            e.putInt("pagesize" + saveType, page.pageSize);
            e.putInt("pagecount"+saveType, page.pageCount);
            e.putInt("pagenumber"+saveType, page.pageNumber);
            // The boolean returned by commit is not checked, so success here only means that no
            // exception was thrown.
            e.commit();
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    static boolean saveGoods(int saveType, ArrayList goods,
            Context context) {
        boolean success = false;
        try {
            GoodsDao dao = new GoodsDao(context);
            // Removes the old rows for this saveType before inserting, retrying every 10 ms until
            // the delete reports true.
            while (!dao.deleteGoodsBySaveType(saveType)) {
                Thread.sleep(10);
            }
            for (Goods good: (ArrayList<Goods>) goods) {
                // Each item is stamped with the saveType so that loadGoods can select it again.
                good.saveType = saveType;
                // Each item gets up to 10 attempts, 100 ms apart. An item that still fails is
                // skipped, and the method continues and still returns true.
                for (int retry = 0; retry < 10 && !dao.saveGoods(good); retry++) {
                    Thread.sleep(100);
                }
            }
            dao.close();
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Missing keys read as 0, so a saveType that was never saved yields a PageInfo of all zeros
     * rather than null.
     */
    static PageInfo loadPageInfo(int saveType, final Context context) {
        PageInfo page = null;
        try {
            SharedPreferences saveSharedPreferences = context
                    .getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
            page = new PageInfo();
            page.resultsCount = saveSharedPreferences.getInt("resultcount"+saveType,
                    0);
            page.pageSize = saveSharedPreferences.getInt("pagesize"+saveType, 0);
            page.pageCount = saveSharedPreferences
                    .getInt("pagecount"+saveType, 0);
            page.pageNumber = saveSharedPreferences.getInt("pagenumber"+saveType,
                    0);
        } catch (Exception e) {
            page = null;
        }
        return page;
    }

    static ArrayList loadGoods(int saveType, final Context context) {
        ArrayList goods = new ArrayList();
        try {
            GoodsDao dao = new GoodsDao(context);
            goods = dao.listGoodsBySaveType(saveType);
            dao.close();
        } catch (Exception e) {
            // null signals a failure, which callers can tell apart from an empty cached list.
            goods = null;
        }
        return goods;
    }

    public final List fetchGoodsByPage(List qparams,
            final String urlString, final int saveType,
            final int cache, Context context,
            GoodsCallback callback) {
        // The handler wraps the callback and the thread starts before returning; the returned list
        // is always null.
        GoodsPageHandler handler = new GoodsPageHandler(this, callback);
        GoodsLoaderThread loader = new GoodsLoaderThread(this, saveType,
                context, cache, handler, qparams, urlString);
        loader.start();
        return null;
    }

    public final List fetchGoods(List qparams,
            final String urlString, GoodsCallback callback) {
        // Unlike fetchGoodsByPage, this path takes no saveType or Context and always returns null.
        GoodsHandler handler = new GoodsHandler(this, callback);
        GoodsRequestThread loader = new GoodsRequestThread(this,
                urlString, qparams, handler);
        loader.start();
        return null;
    }
}
