/*
 * Runs on the decode thread and answers commands from ResultHandler: pause (8), resume (9), quit
 * (7) and decode (6). A decode message carries a preview frame as bytes, with the width in arg1
 * and the height in arg2. The frame is read with zxing's MultiFormatReader, and the handler
 * replies with success (2) or failure (3). A failure reply makes ResultHandler request the next
 * frame.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.android.widget.pandahome.zxing.client.camera.CameraManager;
import com.nd.android.widget.pandahome.zxing.client.camera.PlanarYUVLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

    private final CaptureActivity activity;

    private boolean paused ;
    private final MultiFormatReader multiFormatReader;

    DecodeHandler(CaptureActivity activity, Hashtable hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        paused =false;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        switch (what)
        {
        // Pause and resume also reply with 3, so ResultHandler keeps requesting frames; while
        // paused, each frame is answered with 3 without being decoded.
        case 8: // pause
			Message.obtain(activity.getHandler(), 3).sendToTarget();
			paused = true;
			break;
			
        case 9: // resume
			Message.obtain(activity.getHandler(), 3).sendToTarget();
			paused = false;
			break;

        case 7: // quit
	        // Stops the current thread's message loop; quitSynchronously waits for the decode
	        // thread to end.
	        Looper looper = Looper.myLooper();
	        looper.quit();
	        break;
        case 6: // decode
            if(paused)
            {
                Message.obtain(activity.getHandler(), 3).sendToTarget();
                break;
            }
        	byte[] arg = (byte[]) message.obj;
        	int width = message.arg1;
            int height = message.arg2;
            long start = System.currentTimeMillis();
            Result rawResult = null;
            PlanarYUVLuminanceSource source;
            
            // With auto-focus on, the frame is rotated 90 degrees clockwise and the source gets
            // swapped dimensions. For example, with width 4 and height 3, source index 0 (row 0,
            // column 0) goes to 0*3+3-0-1 = 2, the end of the first row of the 3-wide result.
            if(activity.isAutoFocus()){
	            // rotate the preview frame by 90 degrees
	            byte[] data = new byte[arg.length];
	            for(int i = 0; i < height; i++)
	            {
	                for(int j = 0; j < width; j++)
	                {
	                    data[j * height + height - i - 1] = arg[ i* width + j];
	                }
	            }
	            source = CameraManager.get().buildLuminanceSource(data, height, width);
            }else{
            	source = CameraManager.get().buildLuminanceSource(arg, width, height);
            }    
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            // A ReaderException only means no code was found; reset clears the reader's state for
            // the next frame either way.
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // continue
            } finally {
                multiFormatReader.reset();
            }
            
            if (null != rawResult)
            {
                // On success, sends the Result together with the cropped greyscale image under
                // "barcode_bitmap".
                Message msg = Message.obtain(activity.getHandler(), 2, rawResult);
                Bundle bundle = new Bundle();
                bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
                msg.setData(bundle);
                msg.sendToTarget();
            } else
            {
                Message.obtain(activity.getHandler(), 3).sendToTarget();
            }
            
            break;
        default:
            break;
        }

    }
}
