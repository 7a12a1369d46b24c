/*
 * Caches project lists. Page counters are stored in the app's private SharedPreferences under
 * fixed project_ keys, and project rows are stored in the Project table through ProjectDao,
 * inserted or updated by ProjectId. fetchProjects starts a ProjectCacheThread whose ProjectHandler
 * delivers results to the ProjectCallback, and it returns immediately. requestProjects posts the
 * query with a ProjectSearchCallback. The static helpers catch every exception and report failure
 * as false or null.
 */
package com.galvavio.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.galvavio.database.ProjectDao;
import com.galvavio.utility.HttpHelper;

public final class ProjectLoader {
    private String loaderTag = "loaderproject";

    // Posts the request; the response is handled and cached by ProjectSearchCallback.
    static void requestProjects(ProjectLoader loader, List qparams,
            String urlString, Context context, Handler handler,
            boolean cacheEnabled) {
        new HttpHelper(urlString).submitPost(qparams,
                new ProjectSearchCallback(loader, handler, context, cacheEnabled));
    }

    static boolean saveProjectPage(final PageInfo page,
            final Context context) {
        boolean success = false;
        try {
            SharedPreferences saveSharedPreferences = context
                    .getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = saveSharedPreferences.edit();
            // These keys have no type suffix, so only one project page state is kept and each save
            // overwrites it.
            e.putInt("project_resultcount", page.resultsCount);
            e.putInt("project_pagesize", page.pageSize);
            e.putInt("project_pagecount", page.pageCount);
            e.putInt("project_pagenumber", page.pageNumber);
            e.commit();
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    static boolean saveProjects(final ArrayList projects,
            Context context) {
        boolean success = false;
        ProjectDao dao = null;
        try {
            dao = new ProjectDao(context);
            // The table is ensured before the loop so that the lookup below has a table to query.
            dao.ensureTable();
            for (Projects project : (ArrayList<Projects>) projects) {
                String projectId = project.projectId;
                // The id is looked up with a bound parameter. An existing ProjectId is updated and
                // a new one is inserted, so saving the same list twice creates no duplicates.
                Cursor c = dao
                        .openDatabase()
                        .rawQuery(
                                "select ProjectId from Project where ProjectId=? ",
                                new String[] { projectId });
                // Only the row count is needed, so the cursor is closed right after it is read.
                boolean exists = c.getCount() > 0;
                c.close();
                dao.close();
                if (exists) {
                    dao.updateProject(project);
                } else {
                    dao.insertProject(project);
                }
            }
            dao.close();
            success = true;
        } catch (Exception e) {
        } finally {
            // The finally block closes the DAO even when a query or write throws partway through
            // the list.
            if (dao != null) {
                dao.close();
            }
        }
        return success;
    }

    /**
     * Keys that were never written read as 0, so the result is all zeros before the first save.
     */
    static PageInfo loadProjectPage(final Context context) {
        PageInfo page = null;
        try {
            SharedPreferences saveSharedPreferences = context
                    .getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
            page = new PageInfo();
            page.resultsCount = saveSharedPreferences.getInt(
                    "project_resultcount", 0);
            page.pageSize = saveSharedPreferences.getInt("project_pagesize", 0);
            page.pageCount = saveSharedPreferences
                    .getInt("project_pagecount", 0);
            page.pageNumber = saveSharedPreferences.getInt(
                    "project_pagenumber", 0);
        } catch (Exception e) {
            page = null;
        }
        return page;
    }

    static ArrayList loadProjects(final Context context) {
        ArrayList projects = new ArrayList();
        ProjectDao dao = null;
        try {
            dao = new ProjectDao(context);
            projects = dao.getAllProjects();
            dao.close();
        } catch (Exception e) {
            // null marks a failure, which is distinct from an empty list of projects.
            projects = null;
        }
        return projects;
    }

    public final List fetchProjects(List qparams, final String urlString,
            Context context, ProjectCallback callback) {
        // The returned list is always null; results arrive only through the callback.
        ProjectHandler handler = new ProjectHandler(this,
                callback);
        new ProjectCacheThread(this, context, handler, qparams, urlString)
                .start();
        return null;
    }
}
