package com.galvavio.utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor2 {
	private ExecutorService executor = Executors.newCachedThreadPool();
	private static TaskExecutor2 instance = new TaskExecutor2();

	private TaskExecutor2() {
	}

	public static TaskExecutor2 getInstance() {
		return instance;
	}

	public final void execute(Runnable command) {
		this.executor.submit(command);
	}
}
