/*
 * Detail screen for a coupon that has already been received. onCreate reads the RecordInfo from
 * the intent, fills the views and attaches listeners that work on the package-visible coupon
 * field. The static useCoupon checks the validity window. For coupons with a use limit in sales,
 * it also counts this use in stock and in GoodsDao before opening QPon_using. Unlike
 * QPonDetailInfo, nothing is saved or reported when the screen opens, and the image loads at small
 * size.
 */
package com.galvavio.qpdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.common.CommonUtil;
import com.galvavio.common.imageSize;
import com.galvavio.database.GoodsDao;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.model.RecordInfo;
import com.galvavio.utility.AsyncImageLoader;
import com.galvavio.utility.ToastUtil;

import java.util.Date;

public class QPonDetailInfo_inUse extends Activity {
	  private String logTag = "qpondetailinfo_inuse";
	  /**
	   * Set in onCreate from the launch intent. sales holds the use limit, with 0 meaning no
	   * counting, and stock holds the uses so far; useCoupon updates stock in memory.
	   */
	  RecordInfo coupon;
	  Intent moreQponIntent=new Intent();
	  private String tag="";
	  private boolean noMore=false;
	  
	  // Counts one more use when the coupon is valid today and opens the coupon screen, otherwise explains why not
	  static void useCoupon(QPonDetailInfo_inUse activity){
		  // Uses the same date handling as QPonDetailInfo.useCoupon: the stored start and end text
		  // is rewritten for yyyy-MM-dd parsing, and the end gets 23:59:59 so the last day counts.
		  String startText = activity.coupon.region.replace("\u5e74", "-").replace("\u6708", "-").replace("\u65e5", "");
		  String endText = activity.coupon.province.replace("\u5e74", "-").replace("\u6708", "-").replace("\u65e5", "")+" 23:59:59";
		  Date startDate = ToastUtil.parseDate(startText, "yyyy-MM-dd");
		  Date endDate = ToastUtil.parseDate(endText, "yyyy-MM-dd HH:mm:ss");
		  Date now = ToastUtil.getCurrentDate();
		  if(now.after(startDate) && now.before(endDate)){
			  // With sales 5 and stock 2, useCount is 3, the DAO gets false and stock becomes 3.
			  // With sales 3 and stock 2, useCount equals sales and the DAO gets true. With sales
			  // 3 and stock 3, the next branch shows the used toast and returns. With sales 0,
			  // counting is skipped and the screen opens.
			  if(activity.coupon.sales!=0 && activity.coupon.sales>activity.coupon.stock){
				  int useCount=activity.coupon.stock+1;
				  Goods goods=new Goods();
				  goods.goodsId=activity.coupon.code;
				  goods.realUseTimes=useCount;
				  GoodsDao goodsDao=new GoodsDao(activity);
				  if(activity.coupon.sales==useCount){
					  goods.saveType=3;
					  // Both branches store flag 3; only the boolean passed to updateRealUseTimes
					  // differs when the limit is reached.
					  goodsDao.updateRealUseTimes(goods, true);
				  }else{
					  goods.saveType=3;
					  goodsDao.updateRealUseTimes(goods, false);
				  }
				  // Keeping stock in step with the stored count means the next tap on this screen
				  // meets the limit check without reloading.
				  activity.coupon.stock=useCount;
			  }else if(activity.coupon.sales!=0){
				  // The use limit is reached: the coupon is not shown again.
				  ToastUtil.showToastMessage(activity, activity.getString(R.string.coupon_used));
				  return;
			  }
			  // The extras reuse QPon_using's keys with coupon fields: remark is passed as the
			  // coupon code, phone as the detail text, address as the image and description as the
			  // company.
			  Intent usingIntent = new Intent(activity, QPon_using.class);
			  usingIntent.putExtra("GoodsName", activity.coupon.title);
			  usingIntent.putExtra("YouHuiICode", activity.coupon.remark);
			  usingIntent.putExtra("GoodsDetail", activity.coupon.phone);
			  usingIntent.putExtra("MainImage", activity.coupon.address);
			  usingIntent.putExtra("Company", activity.coupon.description);
			  activity.startActivity(usingIntent);
		  }else if(now.after(endDate)){
			  new AlertDialog.Builder(activity).setTitle("\u4f18\u60e0\u5238\u5df2\u8fc7\u671f")
			  		.setOnCancelListener(new UseCancelListener(activity))
			  		.setMessage("\u6b64\u4f18\u60e0\u5238\u5df2\u7ecf\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d\u5427\uff01")
			  		.setPositiveButton("\u786e\u5b9a", new UseDismissDialogListener(activity)).create().show();
		  }else if(now.before(startDate)){
			  new AlertDialog.Builder(activity).setTitle("\u4f18\u60e0\u8fd8\u6ca1\u5f00\u59cb")
			  		.setOnCancelListener(new NoOpCancelListener(activity))
			  		.setMessage("\u6b64\u4f18\u60e0\u5238\u8fd8\u6ca1\u6709\u5230\u4f18\u60e0\u5f00\u59cb\u65f6\u95f4\u54e6\uff0c\u8bf7\u7559\u610f\u4f18\u60e0\u6709\u6548\u671f")
			  		.setPositiveButton("\u786e\u5b9a", new DismissDialogListener(activity)).create().show();
		  }
	  }
	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  this.setContentView(R.layout.qpon_detail_use);
		  
		  Intent receivedIntent = getIntent();
		  // Must be a RecordInfo under CommonUtil.goodsKey, because the next line dereferences
		  // coupon.
		  coupon = (RecordInfo) receivedIntent.getSerializableExtra(CommonUtil.goodsKey);
		  
		  // Only a null code triggers the damage warning here, whereas QPonDetailInfo also checks
		  // phone. show() does not block, so setup continues.
		  if(coupon.code==null){
			  AlertDialog.Builder builder=new AlertDialog.Builder(QPonDetailInfo_inUse.this);
			  builder.setTitle(QPonDetailInfo_inUse.this.getString(R.string.average_score_tip));
			  builder.setMessage(QPonDetailInfo_inUse.this.getString(R.string.coupon_damage));
			  builder.setNeutralButton("确定", new UseDialogFinishListener(this));
			  Dialog dialog=builder.create();
			  dialog.show();
		  }
		  
		  Button closeBtn=(Button) findViewById(R.id.qponDetail_Cancel_Button);
		  closeBtn.setOnClickListener(new UseCloseClickListener(this));
		  ImageButton aboutBtn=((ImageButton) findViewById(R.id.titleButton));
		  aboutBtn.setVisibility(View.GONE);
		  TextView dispTip=(TextView)findViewById(R.id.detail_title);
		  dispTip.setText(coupon.description);
		  
		  Button shareBtn=(Button)findViewById(R.id.share_btn);
		  shareBtn.setOnClickListener(new UseShareDialogClickListener(this));
		  Button sortTitle=(Button)this.findViewById(R.id.detail_sort);
		  // The more-offers button hides when score is below 2, and this screen reads no "noMore"
		  // extra. The listener is attached either way.
		  if(coupon.score<2){sortTitle.setVisibility(View.GONE);}
		  else{ sortTitle.setText("更多优惠["+coupon.score+"]"); }
		  sortTitle.setOnClickListener(new UseMoreQponClickListener(this));
		  
		  Button uclose=(Button) findViewById(R.id.useClose);
		  uclose.setOnClickListener(new UseLimitClickListener(this));
		  
		  ImageView shop = (ImageView) this.findViewById(R.id.detail_shopimage);
		  shop.setOnClickListener(new ShopDialogListener(this));
		  Global appState=(Global)this.getApplicationContext();
		 
		  AsyncImageLoader asyncImageLoader2 = new AsyncImageLoader();
		  // Loads the small-size image asynchronously; DrawableImageSetter receives the result.
		  asyncImageLoader2.loadDrawable(coupon.address, shop,this,appState.getSubWeb(),imageSize.getSmallSizeParam(), new DrawableImageSetter(this));
			  
		  TextView cupon = (TextView)this.findViewById(R.id.coupondetail_list_title);
		  cupon.setText(coupon.title);
		  
		  TextView cuponcall = (TextView) this.findViewById(R.id.coupondetail_list_phone);
		  cuponcall.setText(coupon.phone);
		  
		  TextView validDate = (TextView) this.findViewById(R.id.coupondetail_list_distance);
		  validDate.setText("有效期:"+coupon.region+"-"+coupon.province);
		  
		  TextView workTime = (TextView) this.findViewById(R.id.coupondetail_useinfo);
		  workTime.setText("");
	  }  
	  
	  @Override
  	  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    // Handles request 1122 the same way as QPonDetailInfo: a true "noMore" result shows a
	    // toast, and other results are ignored.
	    if(requestCode==1122 && resultCode == RESULT_OK){
			   boolean noMoreQpons=intent.getBooleanExtra("noMore", false);
			   if(noMoreQpons){
				   ToastUtil.showToast(this, "此商户暂无其它优惠信息，再看看其它商户吧", Toast.LENGTH_SHORT);
			   }
		  }
	  }
}
