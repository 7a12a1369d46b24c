/*
 * Base listener for streamed downloads: subclasses must implement onError, onData and onComplete
 * do nothing unless overridden, and cancel is a public flag that subclasses set.
 */
package com.galvavio.utility;

import java.util.EventListener;

public abstract class ProgressCallback implements EventListener {

	public abstract void onError(Exception exception);

	public void onData(int response, byte[] data, int length) {
	}

	public boolean cancel = false;

	public void onComplete(String data) {
	}
}
