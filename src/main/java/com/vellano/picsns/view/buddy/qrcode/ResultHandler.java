/*
 * Drives the capture state machine on the main thread: it starts DecodeThread, starts the camera
 * preview and asks for frames to be sent to the decode thread's handler. Replies from
 * DecodeHandler move the state between PREVIEW and SUCCESS. A failure requests the next frame, and
 * a success goes to CaptureActivity.handleDecode. quitSynchronously sets DONE and has to run
 * before the camera closes.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.nd.android.widget.pandahome.zxing.client.camera.CameraManager;
import com.nd.android.widget.pandahome.zxing.client.decode.ViewfinderResultPointCallback;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public final class ResultHandler extends Handler {

    private static final String TAG = ResultHandler.class.getSimpleName();

    private final CaptureActivity activity;

    private final DecodeThread decodeThread;

    private State state;

    public ResultHandler(CaptureActivity activity, Vector decodeFormats,
            String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet, new ViewfinderResultPointCallback(activity
                .getViewfinderView()));
        decodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode below issue the first frame and focus
        // requests.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 0: // auto focus
            // Focus is requested again only while previewing.
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this);
            }
            break;
        case 1: // restart preview
            restartPreviewAndDecode();
            break;
        case 2: // decode succeeded
            state = State.SUCCESS;
            Result result = (Result) message.obj;
            activity.handleDecode(result);
            break;
        // After a failure, the next preview frame is sent to the decode thread whatever the
        // current state.
        case 3: // decode failed
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler());
            break;
        case 4: // return search result
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
            break;
        case 5: // open web url
            final String url = (String) message.obj;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            activity.startActivity(intent);
            break;
        }
    }

    public void quitSynchronously() {
        // DONE blocks restartPreviewAndDecode and focus requests; after the decode thread is
        // joined, pending success and failure replies are dropped so none reach the activity.
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), 7);
        quit.sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(2);
        removeMessages(3);
    }

    /**
     * Pause and resume are handled on the decode thread, which also replies with a failure message
     * so that frames keep coming.
     */
    public void pauseDecoding() {
    	Message pause = Message.obtain(decodeThread.getHandler(), 8);
 		pause.sendToTarget();
	}
    
    public void resumeDecoding() {
		Message pause = Message.obtain(decodeThread.getHandler(), 9);
		pause.sendToTarget();
	}
    private void restartPreviewAndDecode() {
        // Acts only in SUCCESS, so a restart while previewing or after quitting does nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler());
            CameraManager.get().requestAutoFocus(this);
            activity.drawViewfinder();
        }
    }

}
