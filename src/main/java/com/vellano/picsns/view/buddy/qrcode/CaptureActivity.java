/*
 * Runs the QR scanning screen: the camera preview feeds frames to a decode thread through
 * ResultHandler, and every result, or failed scan, ends in handleDecode. That method beeps and
 * vibrates, then either opens a user profile or pauses decoding and shows ResultDialog. The camera
 * opens once a surface exists, either in onResume or when surfaceCreated fires, and onPause stops
 * the decode thread before closing the camera driver. A second path lets the user pick an album
 * image, crop it and decode the cropped bitmap directly, with the result posted back through
 * decodeMessageHandler. The cropping flag switches initCamera and drawViewfinder between the two
 * paths.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.model.BaseEntity;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtil;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.IntentPathUtil;
import com.vellano.picsns.util.QrPayload;
import com.nd.android.widget.pandahome.zxing.BitmapDecoder;
import com.nd.android.widget.pandahome.zxing.OptionHandler;
import com.nd.android.widget.pandahome.zxing.ScanHeaderView;
import com.nd.android.widget.pandahome.zxing.client.camera.CameraManager;
import com.nd.android.widget.pandahome.zxing.client.decode.InactivityTimer;
import com.nd.android.widget.pandahome.zxing.client.decode.ViewfinderView;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends HiActivity implements SurfaceHolder.Callback, OptionHandler {

	private boolean hasSurface;
	private Vector decodeFormats;
	private String characterSet;
	private ViewfinderView viewfinderView;
	private InactivityTimer decoder;
	private boolean vibrate;
	ResultHandler resultHandler;
	private ScanHeaderView headerView;
	private Bitmap barcodeBitmap;
	private boolean cropping = false;
	private boolean autoFocus = true;
	/**
	 * Receives results decoded from album images; ActivityHandler forwards each one to
	 * handleDecode.
	 */
	private Handler decodeMessageHandler = new ActivityHandler(this, this);

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Intent intent = this.getIntent();
		if(null != intent)
		{
		    Bundle arg = intent.getExtras();
		    String cuidKey = "";
		    if(null != arg )
		    {
		    cuidKey = arg.getString("cuid_key");
		    // Stored in a static field, so the value outlives this activity instance.
		    callerPackage = arg.getString("pkg_name");
		    }
    		// A caller may pass a key under "cuid_key"; it is saved to the "Setting" preferences
    		// only when no key is stored yet, so the first non-empty key wins.
    		if( null !=  cuidKey && !"".equals(cuidKey))
    		{
    			SharedPreferences preferences = this.getSharedPreferences("Setting", Context.MODE_PRIVATE);
    			String str = preferences.getString("cuid_key", "");
    			if("".equals(str))
    			{
    	            preferences.edit().putString("cuid_key", cuidKey).commit();
    			}
    		}
		}

       
        // On API levels below 8, auto-focus is turned off and the screen is locked to landscape;
        // DecodeHandler reads isAutoFocus to decide whether preview frames must be rotated.
        if(Build.VERSION.SDK_INT < 8)//for SDK 2.1
        {
            autoFocus = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
		setContentView(R.layout.capture);
		// Initialised here, before any CameraManager.get() call in the lifecycle methods below.
		CameraManager.init(getApplication(),autoFocus);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		decoder = new InactivityTimer(CaptureActivity.this);
        
        headerView = (ScanHeaderView) findViewById(R.id.header_view);
        headerView.setOptionHandler(this);
        final int darker = Color.parseColor("#36363a");
        headerView.setBackgroundColor(darker);
        headerView.showOptionButton();
        headerView.setTitle(getResources().getString(R.string.qrcode_title_scan));
        headerView.setOptionText("相册");
	}
	
	   /**是否支持自动聚焦*/
	   public final boolean isAutoFocus() 
	   {
	    return autoFocus;
	   }
	
	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
		// it once the new surface is ready.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = "ISO-8859-1";
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep plays only in normal ringer mode; silent or vibrate mode turns it off for this
		// resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is built once and kept across resumes; if loading the raw beep resource
		// fails, beepPlayer stays null and handleDecode skips the sound.
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep5);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(), file
						.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(0.10f, 0.10f);
				beepPlayer.prepare();
			} catch (IOException e) {
				beepPlayer = null;
			}
		}
		vibrate = true;
	}

	@Override
	protected void onPause() {
		// The decode thread is stopped and joined before the camera driver closes; initCamera
		// creates a new ResultHandler on the next resume.
		if (resultHandler != null) {
			resultHandler.quitSynchronously();
			resultHandler = null;
		}
		CameraManager.get().closeDriver();
		super.onPause();
	}

	
	@Override
	protected void onStop() {
	    super.onStop();
	}
	@Override
	protected void onDestroy() {
		// Releases the inactivity timer, the beep player, the camera driver and the bitmap kept
		// from album decoding.
		decoder.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
		CameraManager.get().closeDriver();
		BitmapUtils.recycleIfValid(barcodeBitmap);
		barcodeBitmap = null;
		System.gc();
		super.onDestroy();

	}

	/**
	 * Opens the camera (unless a cropped picture is being decoded) and starts
	 * the result handler; shows an error dialog if the camera can't be opened.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
		    // While an album image is being decoded the camera is not opened, but the handler
		    // below is still created.
		    if(!cropping)
		    {
		    CameraManager.get().openDriver(surfaceHolder);
		    }
		} catch (Exception e) {
			 // If the camera can't be opened, a dialog closes the activity on confirmation and no
			 // ResultHandler is created, so getHandler returns null.
			 new AlertDialog.Builder(this)
		    		 .setTitle(getResources().getString(R.string.title_tip))
		    		 .setMessage(getResources().getString(R.string.camera_message))
		    		 .setPositiveButton(getResources().getString(R.string.sdk_yes), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CaptureActivity.this.finish();
						}
					}).show();
			return;
		}
		// Only one ResultHandler exists at a time; its constructor starts the decode thread and
		// the preview.
		if (resultHandler == null) {
			resultHandler = new ResultHandler(CaptureActivity.this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// hasSurface stops the camera from being opened twice; surfaceDestroyed clears it, so the
		// next surface opens the camera again.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null before initCamera succeeds and after onPause; DecodeHandler sends its replies
	 * to this handler.
	 */
	public final Handler getHandler() {
		return resultHandler;
	}

	/**
	 * During album decoding the viewfinder shows the scaled cropped image instead of the live
	 * frame.
	 */
	public final void drawViewfinder() {
	    if(!cropping)
	    {
	    viewfinderView.drawViewfinder();
	    }else
	    {
	        viewfinderView.drawResultBitmap(barcodeBitmap);
	    }
	}

	/**
	 * 播放声音
	 */
	private boolean playBeep;
	private MediaPlayer beepPlayer;

	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

	/**
	 * A valid barcode has been found, so give an indication of success and show
	 * the results.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 */
	public final void handleDecode(Result rawResult) {
		// Feedback and payload parsing happen only for non-empty text; a payload of type 1 carries
		// a UserInfo, whose profile is opened, and the scan ends.
		if (null != rawResult && !TextUtils.isEmpty(rawResult.getText())) {
    		if (playBeep && beepPlayer != null) {
    			beepPlayer.start();
    		}
    		if (vibrate) {
    			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    			vibrator.vibrate(200L);
    		}
            QrPayload qp = new QrPayload(rawResult.getText());
            BaseEntity entity = qp.getEntity();
            if(null != entity && 1 == qp.getType())
            {
                IntentHelper.startUserProfile(this, ((UserInfo)entity).getUserId());
                finish();
                return;
            }
			
		}
		// Any other result, including a null or empty one, pauses decoding and shows ResultDialog,
		// whose confirm button resumes decoding; without a ResultHandler nothing is shown.
		if (null != resultHandler) {
			resultHandler.pauseDecoding();
			
			new ResultDialog(this).setConfirmListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (null != resultHandler) {
                        resultHandler.resumeDecoding();
                    }                    
                    
                }
            }).show();
		}
		
	}

	@Override
	public final void handleOption(int id) {
	    // Header option ids: 1 closes the scanner, and 2 opens the image picker with request code
	    // 11 (PO_ALBUM_CODE).
	    switch(id)
	    {
	        case 1:
	            finish();
	            break;
	        case 2:
	            IntentHelper.startPickImage(CaptureActivity.this, PO_ALBUM_CODE);
	            break;
	    }
	}
	
   public static String callerPackage  = "";
   private static final int PO_CROP_CODE = 12;
   private static final int PO_ALBUM_CODE = 11;
    
      
       /**
        * 处理获取图片回调的结果值
        * */
       @Override
       protected void onActivityResult(int requestCode, int resultCode, Intent data) {
           super.onActivityResult(requestCode, resultCode, data);
           // An album pick (code 11) leads to a crop request (code 12); the crop result carries
           // the cropped file path under "PO_CROP_OP_BITMAP".
           if(requestCode == PO_ALBUM_CODE && data != null && resultCode == Activity.RESULT_OK)//from album
           {
               String path = IntentPathUtil.getImagePath(this, data);
               //crop
               IntentHelper.startCrop(this, path, false,false,PO_CROP_CODE);
           }else if(requestCode == PO_CROP_CODE && data != null && resultCode == Activity.RESULT_OK)//from crop
           {
               String path = data.getStringExtra("PO_CROP_OP_BITMAP");
               // The cropped file is decoded to a thumbnail and then deleted, so the path is used
               // only once.
               Bitmap bm = BitmapUtils.decodeThumbnail1080(path);
               FileUtil.deleteFile(path);
               Result result  = null;
               if(BitmapUtils.isValidBitmap(bm))
               {
                   cropping = true;
                   //配置成跟viewfinderview一样大小的图片
                   Rect rect = CameraManager.get().getFramingRect();
                   // Scaling to the framing rect lets drawViewfinder show the image in the same
                   // area as the live frame; for example, a 600x600 rect gives a 600x600
                   // barcodeBitmap whatever the crop size.
                   barcodeBitmap = Bitmap.createScaledBitmap(bm, rect.width(), rect.height(),false);
                   drawViewfinder();
                   BitmapUtils.recycleIfValid(bm);
                   result = BitmapDecoder.decode(barcodeBitmap);
                   
               }
               // cropping is cleared before the result is delivered; result stays null when no
               // valid bitmap could be loaded, and handleDecode treats that as a failed scan.
               cropping = false;
               Message msg = Message.obtain();
               msg.obj = result;
               // Posting with a 100 ms delay hands the result to ActivityHandler, which calls
               // handleDecode after this callback has returned.
               decodeMessageHandler.sendMessageDelayed(msg, 100);
           }
       }
}
