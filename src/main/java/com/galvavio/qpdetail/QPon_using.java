/*
 * Shows a received coupon's code. onCreate takes the name, code, detail text, company and image
 * from the intent extras. It starts LoadDetailTask with the sub-web host, code and IMEI, and fills
 * the title, member id, code and instruction views. The coupon image comes from a local copy when
 * one exists, otherwise from the server at large size, and tapping it opens an ImageDialog.
 */
package com.galvavio.qpdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.common.imageSize;
import com.galvavio.entity.Global;
import com.galvavio.utility.AsyncImageLoader;
import com.galvavio.utility.FileStorage;
import com.galvavio.utility.ToastUtil;

public class QPon_using extends Activity {
  private String goodsDetail;
  private String couponCode;
  private String company;
  /**
   * ShareImageClickListener reads this field to open the image dialog, so it stays
   * package-visible.
   */
  String mainImage;
  private String goodsName;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);  
	   Global global=(Global)getApplicationContext();
	   setContentView(R.layout.qpon_detail_using);
	   Intent intent = getIntent();
	   goodsDetail = intent.getStringExtra("GoodsDetail");
	   mainImage  = intent.getStringExtra("MainImage");
	   company = intent.getStringExtra("Company");
	   couponCode = intent.getStringExtra("YouHuiICode");
	   goodsName=intent.getStringExtra("GoodsName");
	   
	   Global appState=(Global)this.getApplicationContext();
	   // Uses the YouHuiICode extra, so couponCode must be read before this call. LoadDetailTask
	   // receives the host, code and IMEI in that order.
	   new LoadDetailTask(this).execute(new String[] {appState.getSubWeb(),this.couponCode,appState.getImei()});
	   
	   ((Button) findViewById(R.id.qponDetail_Cancel_Button)).setOnClickListener(new QponUsingCloseListener(this));  
	   ImageButton aboutBtn=((ImageButton) findViewById(R.id.titleButton));
	   aboutBtn.setVisibility(View.GONE);
	   TextView tpTip = (TextView) this.findViewById(R.id.detail_title);
	   tpTip.setText(company);
	   
	   ImageView coupon_image = (ImageView) this.findViewById(R.id.tpdetail_coupon_image);  
	   coupon_image.setOnClickListener(new ShareImageClickListener(this));
	   
	   // mainImage must contain "=", or split(...)[1] throws and onCreate fails. The part after it
	   // names the cached file, e.g. "pic?id=123" gives "123".
	   String imgName=mainImage.split("=")[1];
	   // The local copy is the one ImageDownloadThread saved when the coupon was received.
	   boolean imgExistInLocal=(new FileStorage()).exists("galvavio/"+imgName+".png");
	   
	   // A local copy is decoded directly from ToastUtil.appDir. Otherwise AsyncImageLoader
	   // fetches the image and ImageLoadedCallback sets it only when non-null.
	   if(imgExistInLocal){
		   Drawable d = Drawable.createFromPath(ToastUtil.appDir+imgName+".png");
		   coupon_image.setImageDrawable(d);
	   }else{
		   appState=(Global)this.getApplicationContext();
		   AsyncImageLoader asyncImageLoader1 = new AsyncImageLoader();
		   asyncImageLoader1.loadDrawable(mainImage, coupon_image,this,appState.getSubWeb(),imageSize.getLargeSizeParam(), new ImageLoadedCallback(this));
	   }
	   
	   String phoneId=global.getPhoneId();
	   
	   ((TextView) this.findViewById(R.id.tp_member_txt)).setText("IQ会员号:"+phoneId);
	   ((TextView) this.findViewById(R.id.tp_credential_code_txt)).setText("优惠券凭证码："+couponCode);
	   ((TextView) this.findViewById(R.id.tp_detail)).setText("凭此码到["+company+"]"+goodsDetail);
	   ((TextView) this.findViewById(R.id.tp_desc)).setText("结帐前请将此页展示给店内服务人员");
	   ((TextView) this.findViewById(R.id.coupondetail_list_title)).setText(goodsName);
   }
}
