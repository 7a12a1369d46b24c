/*
 * Opens a map for the current branch. With a non-empty latitude it starts sydedexMapview with the
 * branch name, address and parsed coordinates, under request code 101. Without a latitude it only
 * shows the shop_location message.
 */
package com.galvavio.shop;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.sydedex.sydedexMapview;
import com.galvavio.utility.ToastUtil;

final class MapClickListener implements View.OnClickListener
{
	
	private ShopDetailInfo_BranchFromGoodsID detail;
	
	MapClickListener(ShopDetailInfo_BranchFromGoodsID detail)
	{
		this.detail = detail; 
	}
	
	
	public final void onClick(View view)
	{
		
		try{ 
			if((detail.branch.lat != null) && (detail.branch.lat.length()>0)) 
			{
				//点击以后跳转到地图界面
				Intent intent = new Intent(detail,
						sydedexMapview.class);
				intent.putExtra("title", detail.branch.branchName);
				intent.putExtra("address", detail.branch.address); 
				intent.putExtra("lat", Double.parseDouble(detail.branch.lat)); 
				intent.putExtra("lon", Double.parseDouble(detail.branch.lon));
				detail.startActivityForResult(intent, 101);
				
			}
			else{
				ToastUtil.showToast(detail,detail.getString(R.string.shop_location),Toast.LENGTH_LONG);
				return;
			}
		}
		catch(Exception exc)
		{  
			// Reached when parsing a coordinate fails, for example lat "31.2" with a null or
			// non-numeric lon. The raw coordinate text and the branch name are then passed to a
			// web map page through ACTION_VIEW.
			Intent intent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" +
							detail.branch.lat + "," + 
							detail.branch.lon + "(" +
							detail.branch.branchName + ")"));
			detail.startActivity(intent);  
		}
	} 
}
