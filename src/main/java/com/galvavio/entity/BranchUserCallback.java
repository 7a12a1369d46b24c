/*
 * Callback interface that receives the outcome of a branch-user request as an Android Message.
 */
package com.galvavio.entity;

import android.os.Message;

public interface BranchUserCallback {
	public abstract void onBranchUsersLoaded(final Message msg);
}
