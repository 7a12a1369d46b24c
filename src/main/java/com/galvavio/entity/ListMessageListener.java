package com.galvavio.entity;

import android.os.Message;

import java.util.List;

/**
 * Callback contract that receives a handler message together with its related list.
 */
public interface ListMessageListener {
	public void onListMessage(Message msg, List<?> list);
}
