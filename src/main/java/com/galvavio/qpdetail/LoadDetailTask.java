/*
 * AsyncTask that calls ServerApi.useGoods in the background with the first three strings of its
 * arguments and returns that call's result.
 */
package com.galvavio.qpdetail;

import android.os.AsyncTask;

import com.galvavio.entity.ServerApi;

final class LoadDetailTask extends AsyncTask {
	private QPon_using activity;

	LoadDetailTask(QPon_using a_activity) {
		activity = a_activity;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		// The varargs array must be a String[] with at least three elements, e.g. execute(new
		// String[]{a, b, c}); any other array type makes the cast throw, and a shorter one makes
		// the indexing throw.
		String[] parmStr = (String[])params;
		return  ServerApi.useGoods(parmStr[0],parmStr[1],parmStr[2]);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected final void onPostExecute(Object result) {

	}

}
