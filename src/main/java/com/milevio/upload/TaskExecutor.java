/*
 * Runs background tasks on one shared, lazily created pool. execute is synchronized, so only one
 * pool is ever made, and failures are printed, never thrown to the caller.
 */
package com.milevio.upload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor
{

    private static ExecutorService executor;

    public static synchronized void execute(Runnable task)
    {
        try
        {
            if (executor == null)
            {
                try
                {
                    executor = Executors.newFixedThreadPool(1);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // The fallback pool has no thread limit, so tasks may then run at the same
                    // time.
                    executor = Executors.newCachedThreadPool();
                }
            }
            executor.execute(task);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
