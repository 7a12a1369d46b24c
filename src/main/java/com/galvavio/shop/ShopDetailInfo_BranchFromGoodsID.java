package com.galvavio.shop;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.common.CommonUtil;
import com.galvavio.common.imageSize;
import com.galvavio.model.RecordInfo;
import com.galvavio.entity.Branch;
import com.galvavio.entity.Global;
import com.galvavio.entity.ServerApi;
import com.galvavio.utility.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Detail screen for a branch found from a goods record; showBranch fills the views from branch
 * once it is loaded.
 */
public class ShopDetailInfo_BranchFromGoodsID extends ListActivity
{
	Branch branch = new Branch( );
	RecordInfo branchInfo;
	private String tag = "ShopDetailInfo_BranchFromGoodsID";

	String district = "";
	String bussDistrict = "";
	String lon = "";
	String lat = "";
	private String branchAverage = "1.0";
	String distance = "";
	List branchList;
	int progress = 1;
	int mode = 1;

	public boolean loading = true;;

	private Global app;

	List reviews = new ArrayList( );
	TextView commentTitle;
	TextView firstNameText;
	ImageView firstRatingIcon;
	TextView firstContentText;
	TextView secondNameText;
	TextView secondContentText;
	ImageView secondRatingIcon;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		app = ( Global )getApplicationContext( );

		Intent intent = this.getIntent( );

		// The extra must be present: a null branchInfo throws at the code check below.
		branchInfo = ( RecordInfo ) intent.getSerializableExtra( CommonUtil.goodsKey );

		distance = intent.getStringExtra( "distance" );
		district = intent.getStringExtra( "districtid" );
		bussDistrict = intent.getStringExtra( "bussdistrictid" );
		lon = intent.getStringExtra( "lon" );
		lat = intent.getStringExtra( "lat" );

		// A missing lon also blanks lat and distance, even if those were sent.
		if ( lon == null )
		{
			lon = "";
			lat = "";
			distance = "";
		}

		if ( bussDistrict == null )
		{
			bussDistrict = "";
		}

		if ( district == null )
		{
			district = "";
		}

		if ( distance == null )
		{
			distance = "";
		}

		// A missing code only shows an error dialog; setup continues and still reads
		// branchInfo.description.
		if ( branchInfo.code == null )
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ShopDetailInfo_BranchFromGoodsID.this);
			builder.setTitle( this.getString( R.string.error_dialog_title ) );
			builder.setMessage( this.getString( R.string.error_msg_shop ) );
			builder.setNeutralButton( "确定", new DialogCloseListener( this ) );
			builder.create( ).show( );
		}

		setContentView( R.layout.shop_detailinfo );

		Button closeButton = ( Button ) findViewById( R.id.main_close );
		closeButton.setOnClickListener( new BranchFromGoodsCancelListener( this ) );
		ImageButton refreshButton = ( ImageButton ) findViewById( R.id.refresh_btn );
		refreshButton.setVisibility( View.GONE );

		TextView titleView = ( TextView ) findViewById( R.id.c_title );
		titleView.setText( branchInfo.description );
		titleView.setSelected( true );

		// open a loading dialog
		final Timer timer = new Timer( );
		final ProgressDialog progressDialog = new ProgressDialog( this );
		progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
		progressDialog.setMessage( "正在装载数据...." );
		progressDialog.setIndeterminate( false );
		progressDialog.setCancelable( true );
		progressDialog.show( );

		// Runs at once and then every 200 ms on the timer's own thread.
		timer.schedule( new BranchFromGoodsProgressTask( this, progressDialog ), 0, 200 );

		// run() is called directly, so the fetch runs on this thread before onCreate returns.
		BranchFetchThread thread = new BranchFetchThread(this, handler);
		thread.run();
	}

	final void loadReviews()
	{
		// run() is called directly, so reviews load on the calling thread.
		DiscussFetchThread thread = new DiscussFetchThread( this, handler );
		thread.run( );
	}

	/**
	 * Like every field initializer, this runs at construction, before onCreate uses handler.
	 */
	private final Handler handler = new DetailMessageHandler(this, Looper.getMainLooper());

	/**
	 * branch must already be loaded; branch.average must parse as a double, or parseDouble throws.
	 */
	public final void showBranch()
	{
		Button favButton = ( Button ) findViewById( R.id.showFavorite );
		Button mapButton = ( Button ) findViewById( R.id.showMap );
		Button callButton = ( Button ) findViewById( R.id.makecall );

		Global app = ( Global ) getApplicationContext( );
		ImageView photoPreview = ( ImageView ) findViewById( R.id.photoPreview );
		photoPreview.setOnClickListener( new BranchDialogClickListener( this, app ) );

		AsyncImageLoader asyncPreview = new AsyncImageLoader( );

		String imageUrl = branch.image; 
		asyncPreview.loadDrawable( imageUrl,
									photoPreview,
									this,
									app.getSubWeb( ),
									imageSize.getDefaultSizeParam(),
									new BranchImageCallback( this ) );

		ImageView score = ( ImageView ) findViewById( R.id.score );
		branchAverage = branch.average;
		score.setImageResource( ServerApi.getRatingIconRes( Double.parseDouble( branchAverage ) ) );

		TextView text1 = ( TextView ) findViewById( R.id.textview1 );
		text1.setText( branch.branchName );

		TextView text2 = ( TextView ) findViewById( R.id.descriptionLabel );
		text2.setText( "商家简介" );

		TextView text3 = ( TextView ) findViewById( R.id.textview2 );
		if ( branch.branchDetail == null
			|| branch.branchDetail.length( ) == 0 )
		{
			// The placeholder is written back into branch, so later reads see it too.
			branch.branchDetail = "暂无简介～";
		}
		
		text3.setText( "商家简介：" + branch.branchDetail );

		TextView text4 = ( TextView ) findViewById( R.id.shoptel );
		text4.setText( "电话:" + branch.kefuPhone );// telnumber

		TextView text5 = ( TextView ) findViewById( R.id.shopaddr );
		text5.setText( "地址:" + branch.address );// address

		callButton.setOnClickListener( new SubmitCommentClickListener( this ) );

		Button signButton = ( Button ) findViewById( R.id.sign );
		mapButton.setOnClickListener( new MapClickListener( this ) );
		signButton.setOnClickListener( new BranchSignClickListener( this ) );

		favButton.setOnClickListener( new FavoriteClickListener( this ) );

		TextView text6 = ( TextView ) findViewById( R.id.userCommentsTitle );
		text6.setText( "商户评价" );

		// ==== reviews ====
		commentTitle = ( TextView ) findViewById( R.id.sdescription );
		firstNameText = ( TextView ) findViewById( R.id.score_text );
		firstRatingIcon = ( ImageView ) findViewById( R.id.computer );
		firstContentText = ( TextView ) findViewById( R.id.shop );
		secondNameText = ( TextView ) findViewById( R.id.owner );
		secondContentText = ( TextView ) findViewById( R.id.map );
		secondRatingIcon = ( ImageView ) findViewById( R.id.useravatar );

		// Called last, after the review views have been looked up.
		loadReviews( );
	}
}
