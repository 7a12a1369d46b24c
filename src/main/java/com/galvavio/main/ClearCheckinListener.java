/*
 * Click handler for aboutUs that clears the stored shop check-in history and then confirms it with
 * a toast.
 */
package com.galvavio.main;

import android.view.View;

import com.galvavio.database.ShopsHistoryDao;
import com.galvavio.utility.ToastUtil;

final class ClearCheckinListener implements View.OnClickListener{
	private aboutUs activity;
	ClearCheckinListener(aboutUs a)
	{
		activity=a;
	}
	@Override
	public final void onClick(View v) {
		ShopsHistoryDao dao = new ShopsHistoryDao(activity.context);
		boolean flag = dao.clearShopHistory();
		// Retries with a 10 ms pause, twice at most, on the thread that delivered the click. The
		// toast tells whether the history was cleared.
		int tries = 1;
		while(flag==false && tries++ < 3)
		{
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			flag = dao.clearShopHistory();
		}
		ToastUtil.showToastMessage(activity.context,flag ? "清理签到数据已成功。" : "清除失败");
	}

}
