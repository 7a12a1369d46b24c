package com.galvavio.search;

import android.view.View;

/**
 * Opens the first-level category picker of the task's result screen.
 */
final class FirstNodeDialogOpener implements View.OnClickListener {
	private FirstNodeNamesLoadTask task;
	
	FirstNodeDialogOpener(FirstNodeNamesLoadTask task) {
		this.task = task;
	}
	
	public final void onClick(View view) {
		task.result.showFirstNodeDialog();
	}
}
