/*
 * Callback contract that receives a handler message together with a result list.
 */
package com.galvavio.entity;

import android.os.Message;

import java.util.List;

public interface ListResultListener {
	public void onResultList(Message msg, List<?> list);
}
