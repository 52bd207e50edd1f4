/*
 * Passes a decode result posted as a message on to the capture screen: after base handling, obj is
 * cast to a zxing Result, which may be null, and given to handleDecode.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.app.Activity;
import android.os.Message;

import com.google.zxing.Result;

final class ActivityHandler extends com.vellano.picsns.core.ActivityHandler {

    final CaptureActivity activity;

    ActivityHandler(CaptureActivity activity, Activity ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        Result rawResult = (Result) message.obj;
        activity.handleDecode(rawResult);
    }

}
