/*
 * Callback that receives a goods request's result Message.
 */
package com.galvavio.entity;

import android.os.Message;

public interface GoodsCallback {

	void onResult(Message resultMessage);

}
