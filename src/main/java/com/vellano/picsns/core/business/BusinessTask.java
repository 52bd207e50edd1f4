/*
 * Executes one BusinessRequest. It records the request id under its business code in the manager's
 * pending map, picks a worker class from the code's numeric range, runs the worker on requestData,
 * and posts each response to the handler as a BusinessResultTask. A request that wants both local
 * cache and network runs the same worker twice, so two results are posted. Nothing happens when
 * executable is false.
 */
package com.vellano.picsns.core.business;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.business.server.worker.AbstractWorker;
import com.vellano.picsns.core.business.server.worker.CostTimeWorker;
import com.vellano.picsns.core.business.server.worker.LoginComponentWorker;
import com.vellano.picsns.core.business.server.worker.PandaHomeWorker;
import com.vellano.picsns.core.business.server.worker.PandahomeBatchWorker;
import com.vellano.picsns.core.business.server.worker.PoBatchWorker;
import com.vellano.picsns.core.business.server.worker.PoWorker;

/**
 * 业务逻辑分发任务.
 *
 */
final class BusinessTask implements Runnable {

    /**
     * 业务处理器.
     */
    final BusinessManager manager;

    /**
     * 业务请求.
     */
    BusinessRequest request;

    /**
     * 处理结果发送消息 handler.
     */
    private Handler handler;

    BusinessTask(final BusinessManager manager, final BusinessRequest request, final Handler handler) {
        this.manager = manager;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (request.executable) { // 如果可以执行
            int originBusinessCode = request.businessCode;
            String currentKey = manager.pending.get(originBusinessCode);

            // 防止阻塞处理
            if (!TextUtils.isEmpty(currentKey) && request.blocking && currentKey.equals(request.requestId)) {
                String str = "业务为阻塞了(" + originBusinessCode + "," + request.requestId + ")";

                Runnable task = new BusinessBlockedTask(this);

                handler.post(task);
            } else {
                manager.pending.put(request.businessCode, request.requestId);

                // 按照业务号，分发到对应的工作者对象
                AbstractWorker dispatchWorker = null;
                int businessCode = request.businessCode;
                Context context = manager.context;

                // Range bounds are exclusive. The exact values 1000, 2000, 3000, 7000, 8000 and
                // 9000, and everything from 4000 to 7000, reach the final else and get a PoWorker.
                // For example, 1001 goes to PoBatchWorker, 7022 to PandaHomeWorker and 9004 also
                // to PandaHomeWorker.
                if (businessCode < 1000) { // 单业务po cms
                    dispatchWorker = new PoWorker(context, businessCode);
                } else if (businessCode > 1000 && businessCode < 2000) { // 批量po cms
                    dispatchWorker = new PoBatchWorker(context, businessCode);
                } else if (businessCode > 2000 && businessCode < 3000) { // pandahome cms
                	dispatchWorker = new PandahomeBatchWorker(context, businessCode);
                } else if (businessCode > 3000 && businessCode < 4000) { // 耗时业务
                	dispatchWorker = new CostTimeWorker(context, businessCode);
                } else if (businessCode > 7000 && businessCode < 8000) { // pandahome cms
                	dispatchWorker = new PandaHomeWorker(context, businessCode);
                } else if (businessCode > 8000 && businessCode < 9000) { // LoginSDK
                    dispatchWorker = new LoginComponentWorker(context, businessCode);
                } else if (businessCode > 9000) {
                    dispatchWorker = new PandaHomeWorker(context, businessCode); // 使用pandahomeWorker发送请求
                } else {
                    dispatchWorker = new PoWorker(context, businessCode);
                }

                dispatchWorker.setBusinessCacheLocal(request.cacheFirst, request.useLocalCache, request.cacheExpire, request.useNetwork);

                runAndPost(dispatchWorker);

                // 需要先拿缓存，然后拿网络才加载一次
                if (request.useLocalCache && request.useNetwork) {
                    // The second pass passes useLocalCache as false and keeps cacheFirst,
                    // cacheExpire and useNetwork unchanged. It posts a second result task whose
                    // fromCache again comes from the worker.
                    dispatchWorker.setBusinessCacheLocal(request.cacheFirst, false, request.cacheExpire, request.useNetwork);

                    runAndPost(dispatchWorker);
                }
            }
        }
    }

    /**
     * 执行请求并向主线程发送结果消息.
     * @param worker 工作者对象
     */
    private void runAndPost(final AbstractWorker worker) {
        long start = System.currentTimeMillis();

        String str = "业务单号：" + request.businessCode + ",开始时间为：" + start;

        ServerResponse response = worker.run(request.requestData);

        // Read right after run, so it reflects this run. The result task uses it to decide whether
        // the callback survives for a later delivery.
        boolean fromCache = worker.mFromCache;
        Runnable task = new BusinessResultTask(this, fromCache, response, start);
        handler.post(task);
    }

}
