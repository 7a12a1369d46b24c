/*
 * Saves the branch currently shown on the detail screen to local storage through BranchDao. It
 * closes the DAO before confirming with a long toast.
 */
package com.galvavio.shop;

import android.view.View;
import android.widget.Toast;

import com.galvavio.database.BranchDao;
import com.galvavio.utility.ToastUtil;

final class FavoriteClickListener implements View.OnClickListener
{
	
	private ShopDetailInfo_BranchFromGoodsID detail;
	
	FavoriteClickListener(ShopDetailInfo_BranchFromGoodsID detail)
	{
		this.detail = detail; 
	}
	
	
	public final void onClick(View view)
	{
		
		final BranchDao dao = new BranchDao(detail);
		
		dao.saveBranch(detail.branch);
		dao.close();
		
		ToastUtil.showToast(this.detail,"收藏成功",Toast.LENGTH_LONG); 
	} 
}
