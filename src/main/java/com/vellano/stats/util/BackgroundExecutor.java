/*
 * Runs submitted tasks on one lazily created shared executor, a single-thread pool, so tasks run
 * one at a time in submission order.
 */
package com.vellano.stats.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    private static ExecutorService executor;

    /**
     * Synchronized so that concurrent first calls create only one pool. If submission throws, the
     * task is dropped after the trace is printed.
     */
    public static synchronized void execute(Runnable runnable) {
        try {
            if (executor == null) {
                try {
                    executor = Executors.newFixedThreadPool(1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    
                    executor = Executors.newCachedThreadPool();
                }
            }
        
            executor.execute(runnable);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
