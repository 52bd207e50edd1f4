/*
 * Runs background work on two lazily created pools: executeCached lets tasks run at once on a
 * growing pool, while executeSerial queues them on one thread so they run one at a time in
 * submission order.
 */
package com.vellano.login.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public final class TaskExecutor {

    private static ExecutorService cachedPool;
    private static ExecutorService singlePool;


    public static void executeCached(final Runnable runnable) {
        if (cachedPool == null) {
            cachedPool = Executors.newCachedThreadPool();
        }
        cachedPool.execute(runnable);
    }

    public static void executeSerial(final Runnable runnable) {
        if (singlePool == null) {
            singlePool = Executors.newFixedThreadPool(1);
        }
        singlePool.execute(runnable);
    }

}
