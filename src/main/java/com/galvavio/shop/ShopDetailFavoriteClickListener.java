/*
 * Saves the shop being shown as a favourite. It copies the activity's address, id, name, phone,
 * detail, image, districts and coordinates into a new Branch, stores it through BranchDao and
 * confirms with a long toast.
 */
package com.galvavio.shop;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.galvavio.database.BranchDao;
import com.galvavio.entity.Branch;
import com.galvavio.utility.ToastUtil;

/**
 * 收藏选中的商家信息
 */
final class ShopDetailFavoriteClickListener implements OnClickListener
{
	private ShopDetailInfo info;

	ShopDetailFavoriteClickListener(final ShopDetailInfo activity)
	{
		this.info = activity;
	}

	@Override
	public final void onClick(View arg0)
	{
		final Branch branch = new Branch();

		branch.address = info.address;
		branch.branchId = info.branchId;
		branch.branchName = info.branchName;
		branch.kefuPhone = info.kefuPhone;
		branch.branchDetail = info.branchDetail;
		branch.image = info.imageUrl;
		branch.district = info.district;
		branch.bussDistrict = info.bussDistrict;
		branch.lon = info.lon;
		branch.lat = info.lat;

		final BranchDao dao = new BranchDao(info);
		dao.saveBranch(branch);
		// The DAO is closed right after the one save; if saveBranch throws, both the close and the
		// toast are skipped.
		dao.close();

		ToastUtil.showToast(info, "收藏成功", Toast.LENGTH_LONG);
	}
}
