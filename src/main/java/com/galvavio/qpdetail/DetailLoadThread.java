/*
 * Stores the detail screen's coupon through GoodsDao with flag 2, then messages the given handler
 * with a Bundle whose "state" is 1 after the save and close succeed, or -1 if any step throws.
 */
package com.galvavio.qpdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.common.CommonUtil;
import com.galvavio.database.GoodsDao;
import com.galvavio.entity.Goods;

final class DetailLoadThread extends Thread{
		private QPonDetailInfo detailActivity;
		private Handler handler;
		
		DetailLoadThread(QPonDetailInfo detailActivity,Handler handler){
			this.detailActivity=detailActivity;
			this.handler=handler;
		}
		
		@Override
		public final void run() {
			try{
				Goods goods = CommonUtil.fromGoodsInfo(detailActivity.coupon,2,"");
				GoodsDao goodsDao = new GoodsDao(detailActivity);
				goodsDao.saveGoods(goods);
				// The DAO is closed before the message is built, so a handler that sees state 1
				// knows the DAO has already been released.
				goodsDao.close();
				
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				data.putInt("state", 1);
				msg.setData(data);
				handler.sendMessage(msg);
			}catch(Exception e){
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				data.putInt("state", -1);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}
}
