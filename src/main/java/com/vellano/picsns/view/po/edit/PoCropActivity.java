/*
 * Crop screen: loads the image named by the launching intent and stacks a white background, the
 * image and a HightlightView overlay inside a CropImageView. It offers fixed aspect ratios plus a
 * free mode. The requested starting proportion is normalised to a supported ratio and applied
 * through selectRatio, which also moves the highlight between ratio buttons; a separate button
 * resets the crop. finish releases the crop view and, unless told otherwise, deletes the source
 * file. onPause and onDestroy save and remove a record for reopening this screen.
 */
package com.vellano.picsns.view.po.edit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellano.picsns.core.ActivityHandler;
import com.vellano.picsns.core.HardwareAccelHelper;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.db.ConfigDBUtil;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtil;
import com.vellano.picsns.view.ViewTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(2130903071)
public class PoCropActivity extends HiActivity implements View.OnClickListener {
    @ViewInject(2131296455)
    private TextView ratio9To16View;
    @ViewInject(2131296456)
    private TextView ratio3To4View;
    @ViewInject(2131296457)
    private TextView ratioFreeView;
    @ViewInject(2131296458)
    private TextView ratio4To3View;
    @ViewInject(2131296459)
    private TextView ratio16To9View;
    @ViewInject(2131296453)
    private HeaderView headerView;
    @ViewInject(2131296454)
    private LinearLayout ratioPanel;
    private int imageWidth;
    private int imageHeight;
    private TextView selectedRatioView;
    private boolean showPanel;
    private float proportion;
    @ViewInject(2131296461)
    CropImageView cropImageView;
    ActivityHandler activityHelper;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        Bitmap bitmap = null;
        Intent intent = getIntent();
        if (intent != null) {
            bitmap = BitmapUtils.loadImageUri(intent.getStringExtra("PO_CROP_OP_BITMAP"));
            showPanel = intent.getBooleanExtra("PO_CROP_OP_PANNEL", true);
            // Without these extras, the panel is shown and the proportion is 9:16.
            proportion = intent.getFloatExtra("PO_CROP_OP_PROPORTION", 0.5625f);
        }
        // A missing or invalid image ends the screen with a short error toast; finish still runs
        // its cleanup, including deleting the file.
        if (bitmap == null || !BitmapUtils.isValidBitmap(bitmap)) {
            Toast.makeText(this, "出了点小错误！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        activityHelper = new ActivityHandler(this);
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        cropImageView.setBitmap(bitmap);

        // The three children are added background first and overlay last, and each is sized to the
        // image's pixel dimensions.
        ImageView backgroundIv = new ImageView(this);
        backgroundIv.setBackgroundColor(Color.WHITE);
        backgroundIv.setLayoutParams(new CropLayoutParams(imageWidth, imageHeight));
        cropImageView.setBackgroundView(backgroundIv);
        cropImageView.addView(backgroundIv);

        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        imageView.setLayoutParams(new CropLayoutParams(imageWidth, imageHeight));
        cropImageView.setForegroundView(imageView, imageWidth, imageHeight);
        cropImageView.addView(imageView);

        HightlightView hv = new HightlightView(this);
        hv.setLayoutParams(new CropLayoutParams(imageWidth, imageHeight));
        cropImageView.setOverlayView(hv);
        cropImageView.addView(hv);
        HardwareAccelHelper.enableLayerHardware(hv);

        headerView.setLeftIcon(2130837923);
        headerView.setRightIcon(2130837926);
        headerView.setTitle(getString(2131099960));
        headerView.setBackgroundColor(getResources().getColor(2131230766));
        headerView.setHeaderClickListener(new CropActionListener(this));

        // Set before selectRatio so that its deselect step has a view to clear.
        selectedRatioView = ratio9To16View;
        // Any proportion other than the listed ones falls back to 9:16; for example, 1.5 becomes
        // 0.5625.
        proportion = (proportion == 1 || proportion == 0.75f || proportion == 4f/3 || proportion == 16f/9) ? proportion : 0.5625f;
        // A proportion of 1 stays on the free button, matching the value that button itself
        // passes.
        TextView textView = ratioFreeView;
        if (proportion == 0.5625f) {
            textView = ratio9To16View;
        } else if (proportion == 0.75f) {
            textView = ratio3To4View;
        } else if (proportion == 4f/3) {
            textView = ratio4To3View;
        } else if (proportion == 16f/9) {
            textView = ratio16To9View;
        }
        selectRatio(textView, proportion);

        if (showPanel) {
            ratioPanel.setVisibility(View.VISIBLE);
        } else {
            ratioPanel.setVisibility(View.GONE);
        }
    }

    public final void showProgress() {

        if (progressDialog == null) {
            progressDialog = ViewTools.createProgressDialog(this, getString(2131099730), false);
        }
        progressDialog.show();
    }

    /**
     * The previously selected button turns grey and the new one takes the accent colour. The crop
     * view then gets the ratio and is reset and refreshed, so any earlier crop box is replaced.
     */
    private void selectRatio(TextView textView, float ratio) {
        HiAnalytics.submitEvent(this, "4027100", "cj");
        selectedRatioView.setSelected(false);
        selectedRatioView.setTextColor(Color.parseColor("#a6a9ab"));
        textView.setSelected(true);
        textView.setTextColor(Color.parseColor("#00dcc8"));
        selectedRatioView = textView;
        cropImageView.setRatio(ratio);
        cropImageView.reset();
        cropImageView.refresh();
    }

    @OnClick({2131296457, 2131296455, 2131296459, 2131296458, 2131296456, 2131296460})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296455:
                selectRatio(ratio9To16View, 9f/16);
                break;
            case 2131296457:
                selectRatio(ratioFreeView, 1f);
                break;
            case 2131296459:
                selectRatio(ratio16To9View, 16f/9);
                break;
            case 2131296458:
                selectRatio(ratio4To3View, 4f/3);
                break;
            case 2131296456:
                selectRatio(ratio3To4View, 3f/4);
                break;
            // This id resets the crop and leaves the selected ratio button as it is.
            case 2131296460:
                HiAnalytics.submitEvent(this, "4027100", "xz");
                cropImageView.resetCrop();
                cropImageView.refresh();
                break;
        }
        // The second event is sent for every click except the reset button.
        if (2131296460 != view.getId()) {
            HiAnalytics.submitEvent(this, "4019100", "bl");
        }
    }

    @Override
    public void finish() {
        cropImageView.release();
        Intent intent = getIntent();
        // The source file is deleted unless the launching intent sets PO_CROP_OP_DELETE to false;
        // this also runs when onCreate exits early on a bad image.
        if (intent != null && intent.getBooleanExtra("PO_CROP_OP_DELETE", true)) {
            FileUtil.deleteFile(intent.getStringExtra("PO_CROP_OP_BITMAP"));
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back reports a cancelled result, then runs the normal cleanup in finish.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewTools.dismissSafely(progressDialog);
        // Removes the record saved in onPause, so it exists only while this screen is paused or
        // stopped but not destroyed.
        ConfigDBUtil.delPoProcessTopIntent(PoCropActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved each time the screen pauses; the stored intent carries no extras.
        ConfigDBUtil.saveOrUpdatePoProcessTopIntent(this, new Intent(this, PoCropActivity.class));
    }
}
