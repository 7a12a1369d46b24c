/*
 * Click handler built with a ClearCacheClickListener; its onClick does nothing, so the dialog only
 * closes through the platform's button handling.
 */
package com.galvavio.main;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	private ClearCacheClickListener clearCacheListener;

	NoOpClickListener(ClearCacheClickListener clearCacheListener) {
		this.clearCacheListener = clearCacheListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
