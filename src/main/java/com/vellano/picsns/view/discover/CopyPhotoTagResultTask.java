/*
 * Carries a finished sticker-copy result back to the page: CopyPhotoTagTask posts it to the
 * activity's handler, and run passes the serialized JSON to the JavaScript callback through
 * respondJs.
 */
package com.vellano.picsns.view.discover;

import com.vellano.picsns.view.discover.jsbridge.JsCallback;

import org.json.JSONObject;

final class CopyPhotoTagResultTask implements Runnable {

    //主线程网页回调
    CopyPhotoTagResultTask(CopyPhotoTagTask thiz, JsCallback jscallback, JSONObject returnValue1) {
        this.thiz = thiz;
        callback = jscallback;
        returnValue = returnValue1;
    }

    @Override
    public final void run() {
        PoWebViewActivity.respondJs(callback, returnValue.toString());
    }

    private final JSONObject returnValue;
    private final JsCallback callback;
    final CopyPhotoTagTask thiz;
}
