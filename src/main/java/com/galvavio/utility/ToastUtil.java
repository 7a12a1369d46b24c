/*
 * Static helpers for toasts, date parsing, network and storage checks, storage paths and starting
 * an update download. downloadUpdate builds an ApkInstallHandler and an ApkDownloader, shows a
 * shared indeterminate progress dialog and runs the download on a new thread; ApkInstallHandler
 * later calls dismissProgressDialog. appContext must be set before isNetworkAvailable is called.
 */
package com.galvavio.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ToastUtil {
	/**
	 * Reused across showToast calls, so a new message replaces the visible one instead of queuing
	 * behind it.
	 */
	private static Toast toast;
	/** The application, set when it starts. */
	public static Context appContext;

	/**
	 * Returns null instead of throwing when dateStr can't be parsed with the pattern.
	 */
	public static Date parseDate(String dateStr, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern(pattern);
		Date date;
		try {
			date = sdf.parse(dateStr);
		} catch (Exception ex) {
			date = null;
		}
		return date;
	}

	public static final String appDir = Environment
			.getExternalStorageDirectory() + "/galvavio/";
	public static final String tmpPath = Environment
			.getExternalStorageDirectory() + "/galvavio/tmp";
	/**
	 * Under the system root directory rather than external storage.
	 */
	public static final String rootDir = Environment.getRootDirectory()
			+ "/galvavio/";

	public static void downloadUpdate(Activity activity, String url) {
		String apkPath = Environment.getExternalStorageDirectory()
				+ "/qIpon_android.apk";
		Handler handler = new ApkInstallHandler(apkPath, activity);
		ApkDownloader downloader = new ApkDownloader(url, activity, handler,
				apkPath);
		// Kept in the static field so dismissProgressDialog can close it; a second call replaces
		// the reference to the earlier dialog.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在下载更新文件...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
		new Thread(downloader).start();
	}

	private static ProgressDialog progressDialog = null;

	public static void showToast(Context context, CharSequence text,
			int duration) {
		// The first call's context stays with the cached toast; later calls change only the text
		// and duration.
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}

	public static void showToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Whether the phone has a network connection now.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager conn = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		// No active network gives null, which is reported as false.
		return info != null && info.isAvailable();
	}

	public static boolean isExternalStorageMounted() {
		// True only for the writable mounted state.
		return (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()))
				&& (!Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment
						.getExternalStorageState()));
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			}
		}
	}

	public static Date getCurrentDate() {
		// Formatting and parsing again at second precision drops the milliseconds, e.g.
		// 12:00:00.750 becomes 12:00:00.000.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = sdf.format(new Date());
		return parseDate(str, "yyyy-MM-dd HH:mm:ss");
	}
}
