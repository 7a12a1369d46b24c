/*
 * Single process-wide executor for background tasks. With an unbounded queue, a ThreadPoolExecutor
 * never grows past its core size, so one worker runs the tasks in submission order.
 */
package com.galvavio.utility;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <br>功能简述:任务执行者
 */
public final class SerialTaskExecutor {
    /**
     * 单体实例
     */
    private static SerialTaskExecutor instance = new SerialTaskExecutor();

    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 3, 30,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * 构造方法
     */
    private SerialTaskExecutor() {
    }

    /**
     * 获取一则实例
     * @return SerialTaskExecutor
     */
    public static SerialTaskExecutor getInstance() {
        return SerialTaskExecutor.instance;
    }

    /**
     * 在线程池中执行任务
     * @param task
     */
    public final void execute(Runnable task) {
        // submit wraps the task in a Future that is dropped, so an exception thrown by the task is
        // not reported anywhere.
        this.executor.submit(task);
    }
}
