package com.galvavio.entity;

import android.os.Message;

public interface ShopsCallback {
	public void onResult(final Message msg);
}
