package com.galvavio.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.common.imageSize;
import com.galvavio.entity.Global;
import com.galvavio.entity.ServerApi;
import com.galvavio.utility.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Shop detail screen filled from intent extras; reviews are loaded at the end of onCreate.
 */
public class ShopDetailInfo extends ListActivity
{
	private String tag = "shopdetailinfo";
	/**
	 * Static, so it holds the title view of the most recently created detail screen.
	 */
	private static TextView titleView;
	String branchId = "";
	String branchName = "";
	String branchDetail = "";
	String kefuPhone = "";
	String imageUrl = "";
	String district = "";
	String bussDistrict = "";
	String lon = "";
	String lat = "";
	String address = "";
	/** The merchant (tbuserid) of the branch, which ShopList hands on from its coupon. */
	String merchantId = "";
	private String branchAverage = "1.0";
	int mode = 1;
	int progress = 1;

	/**
	 * Cleared only after the review load call at the end of onCreate returns.
	 */
	public boolean loading = true;;

	private Global app;
	
	private List reviews = new ArrayList( );
	private List photoList = new ArrayList( );
	
	TextView commentTitle;
	TextView firstNameText;
	ImageView firstRatingIcon;
	TextView firstContentText;
	TextView secondNameText;
	TextView secondContentText;
	ImageView secondRatingIcon;

	private boolean isTop = false;
	
	private final Handler handler = new ShopDetailMessageHandler( this, Looper.getMainLooper( ) );
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		app = ( Global )getApplicationContext( );
		
		//open a dialog 
		final Timer timer = new Timer();
		// The dialog is shown before super.onCreate and before any content view is set.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
		progressDialog.setMessage("正在装载数据....");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
		
	
		// Runs at once and then every 200 ms on the timer's own thread.
		timer.schedule( new DetailLoadingTask( this, progressDialog ), 0, 200 );
		
		Intent i = this.getIntent( );
		branchId = i.getStringExtra( "BranchID" );
		branchName = i.getStringExtra( "BranchName" );
		branchDetail = i.getStringExtra( "BranchDetail" );
		kefuPhone = i.getStringExtra( "KefuPhone" );
		imageUrl = i.getStringExtra( "Image" );

		district = i.getStringExtra( "District" );
		bussDistrict = i.getStringExtra( "BussDistrict" );
		lon = i.getStringExtra( "Lon" );
		lat = i.getStringExtra( "Lat" );
		address = i.getStringExtra( "Address" );
		merchantId = i.getStringExtra( "UserID" );
		
		isTop = i.getBooleanExtra( "isTop", false );
		
		// Replaces the "1.0" default; a missing extra leaves null here, and parseDouble below then
		// throws.
		this.branchAverage = i.getStringExtra("BranchArage");
		if( branchDetail == null || branchDetail.length( ) == 0 )
		{
			branchDetail = "暂无简介～";
		}
		
		// A missing id only shows an error dialog; the rest of onCreate still runs.
		if ( branchId == null || branchId.length( ) == 0 )
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ShopDetailInfo.this);
			builder.setTitle( this.getString( R.string.error_dialog_title ) );
			builder.setMessage( this.getString( R.string.error_msg_shop ) );
			builder.setNeutralButton( "确定", new ShopDetailDialogCloseListener( this ) );
			builder.create( ).show( );
		}
		
		// Called only after the extras are read and any error dialog is shown.
		super.onCreate( savedInstanceState );
		
		// isTop chooses the layout with a title bar and close button; its refresh button is always
		// hidden.
		if( isTop )
		{
			setContentView( R.layout.shop_detailinfo );
			titleView = (TextView) findViewById( R.id.c_title );
			titleView.setText( branchName );
			titleView.setSelected( true );
			
			Button closeButton = ( Button ) findViewById( R.id.main_close );
			closeButton.setOnClickListener( new ShopDetailCloseListener( this ) );
			
			ImageButton refreshButton = ( ImageButton ) findViewById( R.id.refresh_btn );
			refreshButton.setVisibility( View.GONE );
		}
		else
		{
			setContentView( R.layout.shop_detailinfob );
			
			RelativeLayout.inflate( this, R.id.textview1, null ).setVisibility( View.GONE );
		}
		
		Button favButton = ( Button ) findViewById( R.id.showFavorite );
		Button mapButton = ( Button ) findViewById( R.id.showMap );
		Button callButton = ( Button ) findViewById( R.id.makecall );
		
		//load vendor photo
		ImageView photoPreview = ( ImageView ) findViewById( R.id.photoPreview );
		photoPreview.setOnClickListener( new ShopDetailDialogClickListener( this ) );
		Global app = ( Global ) getApplicationContext( );
		AsyncImageLoader asyncPreview = new AsyncImageLoader( );

		// imageUrl comes straight from the extras and may be null.
		asyncPreview.loadDrawable( imageUrl, photoPreview, this,
									app.getSubWeb(),
									imageSize.getDefaultSizeParam(),
									new ShopDetailImageCallback( this ) );
			

		ImageView score = ( ImageView ) findViewById( R.id.score );
		score.setImageResource( ServerApi.getRatingIconRes( Double.parseDouble( branchAverage ) ) );

		TextView text1 = ( TextView ) findViewById( R.id.textview1 );
		text1.setText( branchName );// title

		TextView text2 = ( TextView ) findViewById( R.id.descriptionLabel );
		text2.setText( "商家简介" );

		TextView text3 = ( TextView ) findViewById( R.id.textview2 );
		text3.setText( "商家简介：" + branchDetail );// description

		TextView kefuPhoneText = ( TextView ) findViewById( R.id.shoptel );
		kefuPhoneText.setText( "电话:" + kefuPhone );// telnumber

		TextView addressText = ( TextView ) findViewById( R.id.shopaddr );
		addressText.setText( "地址:" + address );// address

		callButton.setOnClickListener( new ShopDetailCommentClickListener( this ) );
		
		Button signButton = ( Button ) findViewById( R.id.sign );
		mapButton.setOnClickListener( new ShopDetailMapClickListener( this ) );
		signButton.setOnClickListener( new ShopDetailSignClickListener( this ) );
		favButton.setOnClickListener( new ShopDetailFavoriteClickListener( this ) );

		TextView commentTitleText = ( TextView ) findViewById( R.id.userCommentsTitle );
		commentTitleText.setText( "商户评价" );
		
		commentTitle = ( TextView ) findViewById( R.id.sdescription );
		firstNameText = (TextView)findViewById(R.id.score_text);
		firstRatingIcon = (ImageView)findViewById(R.id.computer);
		firstContentText = (TextView)findViewById(R.id.shop);
		secondNameText = (TextView)findViewById(R.id.owner);
		secondContentText = (TextView)findViewById(R.id.map);
		secondRatingIcon = (ImageView)findViewById(R.id.useravatar);
		
		// run() is called directly, so reviews load on this thread before onCreate returns.
		UserDiscussLoadThread thread = new UserDiscussLoadThread( this, handler );
		thread.run( );

		loading = false;
	}

	/**
	 * These overrides only pass through to the superclass.
	 */
	protected void onActivityResult( int requestCode, int resultCode,
										Intent intent )
	{
		super.onActivityResult( requestCode, resultCode, intent );
	}

	protected void onApplyThemeResource( Resources.Theme theme, int resid, boolean first )
	{
		super.onApplyThemeResource( theme, resid, first );
	}

	protected void onChildTitleChanged( Activity childActivity,
										CharSequence title )
	{
		super.onChildTitleChanged( childActivity, title );
	}

	protected void onDestroy()
	{
		super.onDestroy( );
	}

	protected void onNewIntent( Intent intent )
	{
		super.onNewIntent( intent );
	}

	protected void onPause()
	{
		super.onPause( );
	}

	protected void onPostCreate( Bundle savedInstanceState )
	{
		super.onPostCreate( savedInstanceState );
	}

	protected void onPostResume()
	{
		super.onPostResume( );
	}

	protected void onPrepareDialog( int id, Dialog dialog )
	{
		super.onPrepareDialog( id, dialog );
	}

}
