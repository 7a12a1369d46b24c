/*
 * Reads the tapped Projects entry from the Activity_Gallery's projects list, records a
 * qpon_project event with MobclickAgent tagged by the project name, and launches the matching
 * screen.
 */
package com.galvavio.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvavio.entity.Projects;
import com.galvavio.qpdetail.project_qponList;
import com.galvavio.qqweibo.service.WebViewActivity;
import com.mobclick.android.MobclickAgent;

/**
 * Opens the screen for a tapped project: list screen for type 1, web view for type 2. Taps on
 * other types or past the end of projects are ignored.
 */
final class ProjectItemClickListener implements AdapterView.OnItemClickListener {
    private Activity_Gallery gallery;

    ProjectItemClickListener(Activity_Gallery gallery) {
        this.gallery = gallery;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        Intent intent = null;
        // i is matched to projects by index, so that list's order must match the displayed items.
        if (i < this.gallery.projects.size()) {
            Projects projects = (Projects) this.gallery.projects.get(i);
            if (projects.projectType == 1) {
                intent = new Intent(gallery, project_qponList.class);
            } else if (projects.projectType == 2) {
                intent = new Intent(gallery, WebViewActivity.class);
            } else {
                return;
            }

            // Both target screens receive the same three extras, whichever project type was
            // chosen.
            intent.putExtra("projectid", projects.projectId);
            intent.putExtra("projectname", projects.projectName);
            intent.putExtra("urlStr", projects.projectUrl);

            // The event is recorded only after a supported type has built an intent, so ignored
            // taps log nothing.
            MobclickAgent.onEvent(this.gallery, "qpon_project", projects.projectName);
            gallery.startActivity(intent);
        }
    }
}
