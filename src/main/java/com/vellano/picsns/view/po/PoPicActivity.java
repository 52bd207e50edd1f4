/*
 * Camera capture screen. It builds a PoPicController over the preview surface and the left mask
 * view, forwards button clicks to it (switch camera, take picture, switch mode) and sends an
 * analytics event for each. The mode button's icon is refreshed from the controller's mode after
 * every switch. While paused, an intent back to this screen is stored through ConfigDBUtil, and it
 * is deleted again on destroy. Results from request 16 close the screen with RESULT_OK. Results
 * from request 17 carry a cropped image path, which is either returned to the caller or passed to
 * the edit screen.
 */
package com.vellano.picsns.view.po;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.db.ConfigDBUtil;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.ActivityTransitionUtil;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.po.camera.PoPicController;
import com.vellano.picsns.view.po.camera.PoPicControllerImpl;
import com.vellano.picsns.view.po.camera.PoPicControllerListener;

/**
 * Pai Activity Class
 */
public class PoPicActivity extends HiActivity implements
        View.OnClickListener, OnItemClickListener {

    private static final String ACTION_PHOTO_COPY_ORIGIN = "ACTION_ORIGIN_COPY";
    
    private PoPicControllerListener controllerListener = new PoPicCallback(this);

    private ImageView captureButton, modeButton, pickButton;
    private SurfaceView cameraPreview;
    
    private PoPicMaskView leftMask, rightMask;
    private HeaderView header;
    private HorizontalWheelView wheelView;
    private PoPicWheelListener wheelListener = new PoPageChangeListener(this);
    String[] modeNames;
    PoPicController picController;
    
    Tag feedTag;
    String extraAction;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Keeps the screen on and locks portrait orientation while the camera preview is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_pai);
        
        this.captureButton = (ImageView) this.findViewById(R.id.capture);
        this.modeButton = (ImageView) this.findViewById(R.id.mode);
        this.pickButton = (ImageView) this.findViewById(R.id.pick);
        this.wheelView = (HorizontalWheelView) this.findViewById(R.id.wheel);
        this.leftMask = (PoPicMaskView) this.findViewById(R.id.left_mask_viewtag);
        this.rightMask = (PoPicMaskView) this.findViewById(R.id.right_mask_viewtag);
        this.cameraPreview = (SurfaceView) this.findViewById(R.id.camera_preview);
        this.captureButton.setOnClickListener(this);
        this.pickButton.setOnClickListener(this);
        this.modeButton.setOnClickListener(this);

        header = (HeaderView) this.findViewById(2131296280);
        header.setBackgroundColor(this.getResources().getColor(R.color.pai_bg));
        header.setTitle(this.getResources().getString(R.string.title_activity_pai));
        header.setLeftIcon(R.drawable.ic_back);
        header.setHeaderClickListener(this);

        // feedTag and extraAction stay null when the intent lacks them. extraAction is only
        // compared in onActivityResult, and feedTag is only passed on to the edit screen.
        Intent intent = this.getIntent();
        if (intent != null) {
            this.feedTag = (Tag) intent.getSerializableExtra("extra_tag");
            this.extraAction = intent.getStringExtra("extra_action");
        }

        this.modeNames = this.getResources().getStringArray(2131427332);

        // The controller needs the preview surface and the left mask, so it is built after the
        // views are found. Its listener is set here, before onResume calls resume().
        this.picController = new PoPicControllerImpl(this, this.cameraPreview, this.leftMask);
        this.picController.setListener(controllerListener);
        
        this.wheelView.setItems(this.getResources().getStringArray(2131427331));
        this.wheelView.setWheelListener(wheelListener);
        this.wheelView.setVisibility(View.GONE);
        
        // reset() puts the right mask in state 1, so its first draw computes its frame and starts
        // a reveal animation. The left mask keeps state 0 and sets its frame directly on first
        // draw.
        this.rightMask.reset();
        this.refreshModeIcon();
        
        // The switch-camera button is only shown when more than one camera exists. INVISIBLE keeps
        // its layout space.
        if (picController.getCameraCount() > 1) {
            this.captureButton.setVisibility(View.VISIBLE);
        } else {
            this.captureButton.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        this.picController.resume();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        // 移去顶层activity 
        ConfigDBUtil.delPoProcessTopIntent(this);
    }
    
    @Override
    protected void onPause() {
        // The controller is paused before super.onPause(). The stored intent then points back to
        // this activity until onDestroy deletes it.
        this.picController.pause();
        
        super.onPause();
        // 顶部记录当前activity
        ConfigDBUtil.saveOrUpdatePoProcessTopIntent(this, new Intent(this, PoPicActivity.class));
    }

    @Override
    public void onClick(View v) {
        if (v == this.captureButton) {
            this.picController.switchCamera();
            HiAnalytics.submitEvent(this, "4019100", "sxt");
        } else if (v == this.pickButton) { 
            // A failure while taking a picture is caught so the screen stays open and a toast is
            // shown. The analytics event below is sent whether or not the capture succeeded.
            try {
                this.picController.takePicture();
            }catch (Exception e) {
                e.printStackTrace(); 
                ToastUtil.makeText(this.getApplicationContext(), "出了点小问题..").show();
            }
            HiAnalytics.submitEvent(this, "4019100", "pz");
        } else if (v == this.modeButton ) {
            this.picController.switchMode();
            this.refreshModeIcon();
            HiAnalytics.submitEvent(this, "4019100", "sgd");
        }
    }

    /**
     * Indexed by picController.getMode(), so the mode must stay within 0..2. For example, mode 1
     * selects mode_rect_nom.
     */
    private int[] modeIcons = new int[] { R.drawable.mode_square_nom,
            R.drawable.mode_rect_nom, R.drawable.mode_full_nom };
    
    private void refreshModeIcon() {
        this.modeButton.setImageResource(this.modeIcons[this.picController
                .getMode()]);
    }

	@Override
	public final void onItemClick(View view, final int buttonId) {

	    // Button id 1 sends an analytics event and closes the screen. Id 2 cycles the left mask to
	    // its next mode with a 100 ms animation. Other ids are ignored.
	    switch (buttonId) {
	    case 1:
	        HiAnalytics.submitEvent(this, "4019100", "gb");
	        this.finish();
	        break;
	    case 2:
	        this.leftMask.cycleMode(100);
	        break;
	    }
	} 

    @Override
    public void finish() {
        super.finish();
        // Every close path goes through here, including the result branches and header button 1,
        // so each one applies transition 4 after super.finish().
        ActivityTransitionUtil.applyTransition(this, 4);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 16 only passes RESULT_OK on and closes. A cancelled result leaves this screen
        // open.
        if (requestCode == 16) {
            if (resultCode == RESULT_OK) {
                this.setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                // The cropped image path comes back under "PO_CROP_OP_BITMAP". data must be
                // non-null whenever resultCode is RESULT_OK.
                String path = data.getStringExtra("PO_CROP_OP_BITMAP");
                // Because equalsIgnoreCase is called on the constant, a null extraAction falls to
                // the else branch and opens the edit screen. The constant's text in any letter
                // case returns the path to the caller instead.
                if (ACTION_PHOTO_COPY_ORIGIN.equalsIgnoreCase(extraAction)) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_uri", path);
                    // Here "extra_tag" holds the boolean true, whereas in the incoming intent the
                    // same key holds a Tag.
                    intent.putExtra("extra_tag", true);
                    setResult(RESULT_OK,intent); 
                    finish();
                    
                } else {
                    IntentHelper.startPoEdit(this, feedTag, path, true);
                }
            }
        }
	}
}
