/*
 * Runs tasks in the background on one shared, process-wide cached thread pool, reached through
 * getInstance.
 */
package com.galvavio.utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConcurrentTaskExecutor {
	private ExecutorService executor = Executors.newCachedThreadPool();
	private static ConcurrentTaskExecutor instance = new ConcurrentTaskExecutor();

	private ConcurrentTaskExecutor() {
	}

	public static ConcurrentTaskExecutor getInstance() {
		return instance;
	}

	public final void execute(Runnable command) {
		// The Future from submit is dropped, so any exception the command throws stays inside it
		// and reaches no caller.
		this.executor.submit(command);
	}
}
