/*
 * Shows one coupon's details. onCreate reads the RecordInfo from the intent, saves it through
 * DetailLoadThread, reports the view, fills the views and sets the use button's state from the
 * local GoodsDao flags. The static useCoupon, receiveCoupon and isInCouponUseList take the
 * activity and work on its package-visible coupon field. receiveCoupon downloads the image and
 * asks the server for a coupon code before storing the coupon with flag 3, and useCoupon checks
 * the validity dates before opening QPon_using.
 */
package com.galvavio.qpdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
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
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.RecentlyViewedService;
import com.galvavio.entity.ServerApi;
import com.galvavio.model.RecordInfo;
import com.galvavio.utility.AsyncImageLoader;
import com.galvavio.utility.HttpHelper;
import com.galvavio.utility.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Detail screen for a coupon passed in the launch intent under CommonUtil.goodsKey; the coupon
 * is stored as fetched (flag 2) when the screen opens.
 */
public class QPonDetailInfo extends Activity
{
  private String tag = "qpondetailinfo";
  /**
   * Assigned at the end of onCreate, where its text and enabled state follow the flag 4 and flag 3
   * checks.
   */
  Button useButton;
  private static TextView titleView;
  /**
   * Null until onCreate deserializes it, and sendSms, useCoupon and receiveCoupon all read it, so
   * none of them may run before onCreate.
   */
  RecordInfo coupon;
  private boolean noMore=false;
  Intent moreQponIntent=new Intent();
  private String phoneNumbers="";
  private boolean isTop=false;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  this.setContentView(R.layout.qpon_detail);
	  Intent receivedIntent = getIntent();
	  // getSerializableExtra returns null when the extra is missing, and the next check
	  // dereferences coupon, so a launcher must put a RecordInfo under CommonUtil.goodsKey.
	  coupon = (RecordInfo) receivedIntent.getSerializableExtra(CommonUtil.goodsKey);
	  isTop=receivedIntent.getBooleanExtra("isTop", false);
	  noMore=receivedIntent.getBooleanExtra("noMore", false);
	  
	  // show() does not block, so the setup below still runs with the missing field.
	  // DetailDialogFinishListener decides what the neutral button does.
	  if(coupon.code==null || coupon.phone==null){
		  AlertDialog.Builder builder=new AlertDialog.Builder(QPonDetailInfo.this);
		  builder.setTitle(getString(R.string.average_score_tip));
		  builder.setMessage(getString(R.string.coupon_damage));
		  builder.setNeutralButton("确定", new DetailDialogFinishListener(this));
		  Dialog dialog=builder.create();
		  dialog.show();
	  }
	  
	  // Displays the progress dialog that onCreateDialog builds for id 1.
	  this.showDialog(1);
	  
	  // run() is called directly, so the save happens on this thread before onCreate continues.
	  // The result message goes through the main-looper handler and is handled after onCreate
	  // returns.
	  new DetailLoadThread(this,handler).run();
	  
	  Global shareG = (Global) this.getApplicationContext();  
	  RecentlyViewedService client = new RecentlyViewedService();
	  client.startRequest(shareG.getPhoneId(), coupon.code, shareG.getSubWeb(),new DetailResultCallback(this));
	  
	  titleView = (TextView) findViewById(R.id.detail_title);  
	  titleView.setText(coupon.description);
		 
	  ((Button) findViewById(R.id.qponDetail_Cancel_Button)).setOnClickListener(new DetailCloseListener(this));
	  ImageButton aboutBtn=((ImageButton) findViewById(R.id.titleButton));
	  aboutBtn.setVisibility(View.GONE);
	  ImageView shopImage = (ImageView) this.findViewById(R.id.detail_shopimage);
	  shopImage.setOnClickListener(new DetailImageClickListener(this));
	  Global appState=(Global)this.getApplicationContext();
	
	  AsyncImageLoader asyncImageLoader2 = new AsyncImageLoader();
	  asyncImageLoader2.loadDrawable(coupon.address, shopImage,this,appState.getSubWeb(),imageSize.getLargeSizeParam(), new ImageViewSetter(this));
		
	  TextView cupon = (TextView)this.findViewById(R.id.coupondetail_list_title);
	  cupon.setText(coupon.title);
	  cupon.setSelected(true);
	  ((TextView) this.findViewById(R.id.coupondetail_list_phone)).setText(coupon.phone);
	  TextView flagView=(TextView)this.findViewById(R.id.coupondetail_list_flag);
	  switch(coupon.flag){
	  	case 1:flagView.setText(getString(R.string.not_received));break;
	  	case 2:flagView.setText(getString(R.string.qpon_received));break;
	        case 3:flagView.setText(getString(R.string.ready_use));break;
	        case 4:flagView.setText(getString(R.string.used));break;
	  }
	  
	  final TextView validDate = (TextView) this.findViewById(R.id.coupondetail_list_distance);
	  validDate.setText("有效期:"+coupon.region+"-"+coupon.province);
	  
	  Button shareBtn=(Button)findViewById(R.id.share_btn);
	  
	  shareBtn.setOnClickListener(new ShareDialogClickListener(this));
	  final Button sortTitle = (Button) findViewById(R.id.detail_sort);
	  // The more-offers button shows only when noMore is false and score is at least 2, e.g. score
	  // 5 reads "[5]". The click listener below is attached even when the button is hidden.
	  if(noMore||coupon.score<2){
		  sortTitle.setVisibility(View.GONE);
	  }else{
		  sortTitle.setText("更多优惠["+coupon.score+"]");
	  }
	  
	  sortTitle.setOnClickListener(new DetailMoreQponClickListener(this));

	  useButton = (Button) findViewById(R.id.tp_use);
	    // Flag 4 is checked first, so a code recorded under both flags shows as used and the
	    // button is disabled. Flag 3 alone only relabels the button.
	    boolean detailExsited=checkCouponState(coupon.code,4);
	    if(detailExsited){
	    	useButton.setText("已被使用");
	    	useButton.setEnabled(false);
	    	ToastUtil.showToastMessage(this, this.getString(R.string.coupon_used));
	    }else{
	    	detailExsited=this.checkCouponState(coupon.code,3);
	    	if(detailExsited){
	    		useButton.setText("马上使用");
	    	}
	    }
	  useButton.setOnClickListener(new UseClickListener(this));
  }
  
  final boolean checkCouponState(String couponCode,int flag){
	    GoodsDao goodsDao=new GoodsDao(this);
	    return goodsDao.existsGoods(couponCode, flag);
  }
  
  final void sendSms(String phoneNumbers){
	  	// The message is the coupon title plus share_ext. phoneNumbers becomes the smsto:
	  	// recipient part, and it is empty when the share dialog calls this method.
	  	String body = coupon.title+","+this.getResources().getString(R.string.share_ext);
		Uri smsUri = Uri.parse("smsto:"+phoneNumbers);   
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsUri);   
		sendIntent.putExtra("sms_body", body);    
		sendIntent.setType("vnd.android-dir/mms-sms");
		startActivity(sendIntent);
  }
  
  /**
   * Field initializers run at construction, before onCreate, so the handler exists when
   * DetailLoadThread receives it. Because it is bound to the main looper, its messages are handled
   * on the UI thread.
   */
  final private Handler handler=new DetailHandler(this,Looper.getMainLooper());
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode,
	      		                 Intent intent) {
	   ContentResolver reContentResolverol = this.getContentResolver();  
	   
	   super.onActivityResult(requestCode, resultCode, intent);  
	   // Request 1 treats the returned data URI as a contact. Its _ID selects that contact's phone
	   // rows, each number is appended to phoneNumbers followed by a newline, and the whole string
	   // goes to sendSms. A null intent or cursor skips all of this.
	   if (requestCode == 1) {  
	           try{
	        	   Cursor cursorC = null;
	        	   if(intent != null)
	        		   cursorC = getContentResolver().query(intent.getData(), null, null, null, null);  
	        	   if (cursorC != null) {  
		             	cursorC.moveToFirst();
		                String contactID = cursorC.getString(cursorC.getColumnIndex(ContactsContract.Contacts._ID));
		                Cursor phoneCur = reContentResolverol.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID
		                        + " = " + contactID, null, null);
		                while (phoneCur.moveToNext()) {   
			                   String strPhoneNumber = phoneCur.getString(phoneCur.getColumnIndex(Phone.NUMBER));   
			                   phoneNumbers+=strPhoneNumber+"\n";  
		                }
		                sendSms(phoneNumbers);
		                phoneCur.close();
		                cursorC.close(); 
	        	   } 
	           } catch(Exception e){
	        	   e.getMessage();
	           }
	   }else if(requestCode==1122 && resultCode == RESULT_OK){
		   boolean noMoreQpons=intent.getBooleanExtra("noMore", false);
		   if(noMoreQpons){
			   ToastUtil.showToast(this, "此商户暂无其它优惠信息，再看看其它商户吧", Toast.LENGTH_SHORT);
		   }
	   }
  }
  
  static boolean isInCouponUseList(QPonDetailInfo activity, String couponCode){
	    return activity.checkCouponState(couponCode,3);
  }
  
  // Opens the coupon screen when today lies in the validity period, otherwise explains why not
  static void useCoupon(QPonDetailInfo activity, Goods goods){
	  String startText = activity.coupon.region.replace("\u5e74", "-").replace("\u6708", "-").replace("\u65e5", "");
	  // The start date parses as midnight. Appending 23:59:59 to the end date keeps the coupon
	  // valid through the whole last day.
	  String endText = activity.coupon.province.replace("\u5e74", "-").replace("\u6708", "-").replace("\u65e5", "")+" 23:59:59";
	  Date startDate = ToastUtil.parseDate(startText, "yyyy-MM-dd");
	  Date endDate = ToastUtil.parseDate(endText, "yyyy-MM-dd HH:mm:ss");
	  Date now = ToastUtil.getCurrentDate();
	  // Inside the window, QPon_using opens with fields from the passed Goods, not from coupon.
	  // After the end an expired dialog appears, and before the start a not-started dialog
	  // appears.
	  if(now.after(startDate) && now.before(endDate)){
		  Intent usingIntent = new Intent(activity, QPon_using.class);
		  usingIntent.putExtra("GoodsName", goods.goodsName);
		  usingIntent.putExtra("YouHuiICode", goods.youhuiCode);
		  usingIntent.putExtra("GoodsDetail", goods.goodsDetail);
		  usingIntent.putExtra("MainImage", goods.mainImage);
		  usingIntent.putExtra("Company", goods.company);
		  activity.startActivity(usingIntent);
	  }else if(now.after(endDate)){
		  new AlertDialog.Builder(activity).setTitle("\u4f18\u60e0\u5238\u5df2\u8fc7\u671f")
		  		.setOnCancelListener(new ExpiredCancelListener(activity))
		  		.setMessage("\u6b64\u4f18\u60e0\u5238\u5df2\u7ecf\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d\u5427\uff01")
		  		.setPositiveButton("\u786e\u5b9a", new ExpiredDismissListener(activity)).create().show();
	  }else if(now.before(startDate)){
		  new AlertDialog.Builder(activity).setTitle("\u4f18\u60e0\u8fd8\u6ca1\u5f00\u59cb")
		  		.setOnCancelListener(new NotStartedCancelListener(activity))
		  		.setMessage("\u6b64\u4f18\u60e0\u5238\u8fd8\u6ca1\u6709\u5230\u4f18\u60e0\u5f00\u59cb\u65f6\u95f4\u54e6\uff0c\u8bf7\u7559\u610f\u4f18\u60e0\u6709\u6548\u671f")
		  		.setPositiveButton("\u786e\u5b9a", new NotStartedDismissListener(activity)).create().show();
	  }
  }
  
  // Saves the coupon image locally, fetches the coupon code from the server and stores the coupon as received
  static void receiveCoupon(QPonDetailInfo activity){
	  Global appState=(Global)activity.getApplicationContext();
	  // A failure in the image step, such as an address without "=" that makes split(...)[1]
	  // throw, only prints a stack trace, and the coupon code is still requested.
	  try{
		  File saveDir;
		  // mkdir creates only the last path level, so if the parent directory is missing, the
		  // exists check below skips the download.
		  if(ServerApi.isExternalStorageAvailable()){
			  saveDir=new File(ToastUtil.appDir);
		  }else{
			  saveDir=new File(ToastUtil.rootDir);
		  }
		  if(!saveDir.exists()){
			  saveDir.mkdir();
		  }
		  if(saveDir.exists()){
			  // The name is the address text between the first "=" and any next one, e.g.
			  // "pic?id=123" gives "123". QPon_using looks for that name plus .png. run() is
			  // called directly, so the download finishes before the server request starts.
			  String imgName=activity.coupon.address.split("=")[1];
			  String imgUrl="http://"+appState.getSubWeb()+"/"+activity.coupon.address;
			  new ImageDownloadThread(activity, imgUrl, imageSize.getLargeSizeParam(), imgName).run();
		  }
	  }catch(Exception e){
		  e.printStackTrace();
	  }
	  Goods goods=new Goods();
	  String imei=appState.getImei();
	  String subWeb=appState.getSubWeb();
	  String goodsId=activity.coupon.code;
	  // Posts goodsid and imei to phoneserver/get_YouHui on the sub-web host and parses the reply
	  // into Goods. Only the first entry's youhuiCode is used.
	  String url="http://"+subWeb+"/phoneserver/get_YouHui";
	  List<NameValuePair> params=new ArrayList<>();
	  params.add(new NameValuePair("goodsid", goodsId));
	  params.add(new NameValuePair("imei", imei));
	  List<Goods> goodsList=goods.parseList(HttpHelper.postParams(url, params));
	  // A reply without a code (the server refused the coupon, or no connection) stores nothing, and
	  // UseCouponTask reports the failure.
	  if(goodsList.size()==0) return;
	  String youHuiCode=goodsList.size()>0?goodsList.get(0).youhuiCode:"";
	  // Flag 3 with the received code is what checkCouponState(code,3) and isInCouponUseList look
	  // for.
	  Goods receivedGoods=CommonUtil.fromGoodsInfo(activity.coupon, 3, youHuiCode);
	  GoodsDao goodsDao=new GoodsDao(activity);
	  goodsDao.saveGoods(receivedGoods);
	  goodsDao.close();
  }
  
  @Override    
  protected Dialog onCreateDialog(int id)     
  {    
    Dialog dialog = null;  
    // Only id 1 yields a dialog, which ProgressDialog.show has already displayed; any other id
    // returns null.
    switch(id) 
    { 
    case 1:    
        dialog = ProgressDialog.show(this,      
          "数据加载", "数据加载中，请稍候...", false);  
        break;    
    default:    
        break;    
     }  
      return dialog;   
    }
}
