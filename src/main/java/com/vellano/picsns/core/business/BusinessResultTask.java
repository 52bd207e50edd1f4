/*
 * Runs on the handler's thread and hands one worker response to the request's callback as a
 * BusinessResult, then removes the business code from the manager's pending map. It also decides
 * whether the callback stays set for a later delivery. Only a request with both useLocalCache and
 * useNetwork keeps it after a cache result, so that its network result can follow.
 */
package com.vellano.picsns.core.business;

import com.vellano.picsns.core.business.server.ServerResponse;

/**
 * 业务结果分发任务.
 *
 */
final class BusinessResultTask implements Runnable {
    /**
     * 来源于cache.
     */
    private final boolean fromCache;

    /**
     * 执行结果.
     */
    private final ServerResponse response;

    /**
     * 开始时间.
     */
    private final long startTime;

    /**
     * 业务对象.
     */
    final BusinessTask task;

    /**
     * 构造器.
     * 
     * @param bt
     *            BusinessTask 业务对象.
     * @param fc
     *            boolean 是否来自cache.
     * @param res
     *            ServerResponse 执行结果.
     * @param st
     *            long 开始时间.
     */
    BusinessResultTask(BusinessTask bt, boolean fc, ServerResponse res, long st) {
        task = bt;
        fromCache = fc;
        response = res;
        startTime = st;
    }

    @Override
    public final void run() {
        // A callback cleared by an earlier delivery, or never set, leaves nothing to report, but
        // the pending entry is still removed so the code does not stay marked.
        if (task.request.callback == null) {
            task.manager.pending.remove(Integer.valueOf(task.request.businessCode));

            return;
        }

        BusinessResult result = new BusinessResult();
        result.businessCode = task.request.businessCode;
        result.requestId = task.request.requestId;
        result.fromCache = fromCache;
        result.data = response;

        if (response != null) {
            result.resultCode = response.getResultCode();
            result.resultMessage = response.getResultMessage();

        }

        if (task.request.callback != null) {
            task.request.callback.onResult(result);
        }

        // 非先缓存后网络的请求只回调一次
        if (!task.request.useLocalCache || !task.request.useNetwork) {
            task.request.callback = null;
        }

        // 结果来自网络时，将回调函数赋空值
        if (!fromCache) {
            // Example: with useLocalCache and useNetwork both true, the cache result (fromCache
            // true) keeps the callback, and the network result (fromCache false) clears it here.
            if (task.request.callback != null)
                task.request.callback = null;
        }

        long end = System.currentTimeMillis();
        String str = "业务单号：" + task.request.businessCode + ",结束时间为：" + end + ",耗时：" + (end - startTime) + "毫秒";
        task.manager.pending.remove(Integer.valueOf(task.request.businessCode));
    }
}
