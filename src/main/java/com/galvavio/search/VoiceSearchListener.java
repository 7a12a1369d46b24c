package com.galvavio.search;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

// opens the speech recognizer; qponSearch.onActivityResult searches its first match
final class VoiceSearchListener implements View.OnClickListener {
	VoiceSearchListener(qponSearch searchActivity) {
		this.activity = searchActivity;
	}

	public final void onClick(View button) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// 1234 is the request code onActivityResult reads as speech input
		activity.startActivityForResult(intent, 1234);
	}

	private qponSearch activity;
}
