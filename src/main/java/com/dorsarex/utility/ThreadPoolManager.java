/*
 * Provides one lazily created, process-wide ThreadPoolExecutor that runs tasks off the calling
 * thread. getInstance builds the single manager on first use, its constructor creates the
 * executor, and execute hands runnables to it.
 */
package com.dorsarex.utility;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    // 单例模式
    private static volatile ThreadPoolManager instance;

    // 核心线程池容量
    private static final int CORE_POOL_SIZE = 5;
    // 最大线程池容量
    private static final int MAX_POOL_SIZE = 8;
    // 最大等待时间,存活时间
    private static final int KEEP_ALIVE_TIME = 0;

    /**
     * Created once in the constructor and never replaced, so all submitted tasks share it.
     */
    private ThreadPoolExecutor executor = null;

    // 无限长队列
    @SuppressLint("NewApi")
    private ThreadPoolManager() {
        if (executor == null) {
            /**
             * corePoolSize：线程池维护线程的最少数量 maximunPoolSize：线程池维护线程的最大数量
             * keepAliveTime：线程池维护线程所允许的空闲时间 unit：线程池维护线程所允许的空闲时间的单位
             * workQueue：线程池所使用的缓冲队列 handler：线程池对拒绝任务的处理策略
             * ThreadFactory threadFactory : 线程池所使用的的工厂类，默认 有个默认的
             * RejectedExecutionHandler handler :默认 AbortPolicy
             */
            BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
            // The work queue has no capacity limit, so extra tasks wait in the queue and the pool
            // never grows past the 5 core threads. MAX_POOL_SIZE and the zero keep-alive therefore
            // never take effect, and tasks are not rejected while the pool runs.
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                    TimeUnit.SECONDS, workQueue);
        }
    }

    // 单例模式
    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a manager. The volatile field makes the finished instance visible to other
            // threads.
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    // 单例模式
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    // 添加任务
    public final void execute(Runnable runnable) {
        // 放到队列中去 会有一个线程池
        executor.execute(runnable);
    }

    // 关闭线程池
    private void shutdown() {
        // 线程池 自带的关闭方法
        executor.shutdown();
    }
}
