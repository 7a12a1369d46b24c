/*
 * Activity where a user writes a review for one branch and picks a score on a rating bar. onCreate
 * reads the branch id and name from the intent, shows the name in the title, and wires the back
 * button, the rating bar and the submit button to their handlers. The activity itself listens to
 * the rating bar and keeps the latest whole-number score in score, which SubmitClickListener can
 * read together with contentInput.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

public class pinglun_submit extends Activity implements OnRatingBarChangeListener{
	String branchId = "";
	private String branchName="";
	/**
	 * Starts at 1 and keeps that value until the user moves the rating bar.
	 */
	int score = 1;
	EditText contentInput ;
	int defaultRating = 1;
	private Button submitButton;
	public boolean submitEnabled = true;
	/** Ticks of the progress timer (ProgressTimerTask). */
	int tickCount;
	/** True while a comment is being sent; CommentResultHandler clears it and the timer closes the dialog. */
	boolean waiting = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinglun_submit);
		Button backBt = (Button) findViewById(R.id.backbutton);
		backBt.setOnClickListener(new SubmitBackClickListener(this));
		Intent intent = getIntent(); // 获取商家id
		this.branchId = intent.getStringExtra("BranchID");
		this.branchName=intent.getStringExtra("BranchName");
		// Without a branch id an alert appears whose button goes to SubmitFinishDialogListener. The rest
		// of the screen is still built.
		if (branchId == null)
		{	
			AlertDialog.Builder builder = new AlertDialog.Builder(pinglun_submit.this);
			builder.setTitle(getString(R.string.apptitle));
			builder.setMessage(getString(R.string.alert_ParameterErr));
			builder.setNeutralButton("确定", new SubmitFinishDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}

		ImageButton rightBt = (ImageButton) findViewById(R.id.right_addBt);
		rightBt.setVisibility(ImageButton.GONE);
		TextView titleView = (TextView) findViewById(R.id.ponInfoTitle);
		titleView.setText("评论["+branchName+"]");
		submitButton=(Button) findViewById(R.id.submitBt);
		contentInput = (EditText) this.findViewById(R.id.contentInput);
		RatingBar scoreBar = (RatingBar) this.findViewById(R.id.qpon_pinglun_score);
		scoreBar.setOnRatingBarChangeListener(this);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// The cast drops the fraction, so a rating of 3.5 is stored as 3.
		int newScore = (int) ratingBar.getRating();
		score = newScore;
	}		
	

}
