/*
 * Confirm handler for clearing cached data. It deletes ToastUtil.appDir when external storage is
 * available and ToastUtil.rootDir otherwise. It then shows a success or failure toast, chosen by
 * the boolean that CommonUtil.deleteDirectory returns. Every toast uses the context of the
 * activity held by the ClearCacheClickListener passed in.
 */
package com.galvavio.main;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galvavio.common.CommonUtil;
import com.galvavio.entity.ServerApi;
import com.galvavio.utility.ToastUtil;

final class ClearDataConfirmListener implements DialogInterface.OnClickListener {
	private ClearCacheClickListener clearCacheListener;

	ClearDataConfirmListener(ClearCacheClickListener clearCacheListener) {
		this.clearCacheListener = clearCacheListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		if (ServerApi.isExternalStorageAvailable()) {
			// 存在外部储存卡
			if (CommonUtil.deleteDirectory(ToastUtil.appDir)) {
				ToastUtil.showToast(clearCacheListener.activity.context,
						"清除成功！", Toast.LENGTH_SHORT);
			} else {
				ToastUtil.showToast(clearCacheListener.activity.context,
						"清除失败", Toast.LENGTH_SHORT);
			}
		} else {
			// 不存在外部储存卡
			if (CommonUtil.deleteDirectory(ToastUtil.rootDir)) {
				ToastUtil.showToast(clearCacheListener.activity.context,
						"清除成功！", Toast.LENGTH_SHORT);
			} else {
				ToastUtil.showToast(clearCacheListener.activity.context,
						"清除失败", Toast.LENGTH_SHORT);
			}
		}
	}
}
