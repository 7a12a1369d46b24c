/*
 * Handles the use button on the detail screen. When the coupon's code is already in the saved use
 * list, it reads the matching Goods row with SaveType 3 from the local database and hands it to
 * QPonDetailInfo.useCoupon; otherwise it starts UseCouponTask to receive the coupon first.
 */
package com.galvavio.qpdetail;

import android.database.Cursor;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvavio.database.GoodsDao;
import com.galvavio.entity.Goods;

final class UseClickListener implements OnClickListener {
	private QPonDetailInfo detailActivity;
	
	UseClickListener(QPonDetailInfo activity) {
		detailActivity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		if (QPonDetailInfo.isInCouponUseList(detailActivity, detailActivity.coupon.code)) {
			GoodsDao goodsDao = new GoodsDao(detailActivity);
			String GoodsID = detailActivity.coupon.code;
			// The column order in this select fixes the cursor indices read below, 0 through 19;
			// adding or moving a column means renumbering every getter.
			Cursor getgoodslist = goodsDao
					.openDatabase()
					.rawQuery(
							"select GoodsId,GoodsName, Company,"
									+ " MainImage, SaveType,_id,YouHuiICode,GoodsDetail,StartTime,EndTime,fendiancnt,Address,UserID,totalfendiancnt,GoodsCount,UseTimes,realUseTimes,IssueNumber,AdvertisingImage,GoodsType from "
									+ "Goods where SaveType=? and GoodsId =? order by _id desc,company ",
							new String[] { String.valueOf(3),
									GoodsID });
			// If no row matches, this empty Goods is what reaches useCoupon; if several match,
			// each pass overwrites the fields, so the last row, the lowest _id under the
			// descending order, wins.
			Goods cls_goods = new Goods();
			while (getgoodslist.moveToNext()) {
				cls_goods.goodsId = getgoodslist.getString(0);
				cls_goods.goodsName = (getgoodslist.getString(1));
				cls_goods.company = (getgoodslist.getString(2));
				cls_goods.mainImage = (getgoodslist.getString(3));
				cls_goods.saveType = getgoodslist.getInt(4);
				cls_goods.id = getgoodslist.getLong(5);
				cls_goods.youhuiCode = getgoodslist.getString(6);
				cls_goods.goodsDetail = (getgoodslist.getString(7));
				cls_goods.startTimeText = getgoodslist.getString(8);
				cls_goods.endTimeText = getgoodslist.getString(9);
				cls_goods.branchCount = getgoodslist.getInt(10);
				cls_goods.address = (getgoodslist.getString(11));
				cls_goods.userId = (getgoodslist.getString(12));
				cls_goods.totalBranchCount = getgoodslist.getInt(13);
				cls_goods.goodsCount = getgoodslist.getInt(14);
				cls_goods.useTimes = getgoodslist.getInt(15);
				cls_goods.realUseTimes = getgoodslist.getInt(16);
				cls_goods.issueNumber = getgoodslist.getInt(17);
				cls_goods.advertisingImage = (getgoodslist.getString(18));
				cls_goods.typeId = getgoodslist.getInt(19);
			}
			// Cursor and DAO are closed before handing off to useCoupon, so the database is
			// released first.
			getgoodslist.close();
			goodsDao.close();
			QPonDetailInfo.useCoupon(detailActivity, cls_goods);
		} else {
			// An empty String array is enough because UseCouponTask reads no parameters.
			new UseCouponTask(detailActivity).execute(new String[0]);
		}
	}
}
