/*
 * Click listener that passes its owning project_qponList activity to the static
 * project_qponList.reload method.
 */
package com.galvavio.qpdetail;

import android.view.View;

final class ProjectQponListClickListener  implements View.OnClickListener{
		private project_qponList listActivity;
		
		ProjectQponListClickListener(project_qponList listActivity){
			this.listActivity=listActivity;
		}
	
		@Override
		public final void onClick(View v) {
			project_qponList.reload(listActivity);
		}
}
