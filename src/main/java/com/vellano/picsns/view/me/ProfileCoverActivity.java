/*
 * Screen for choosing a profile cover image and returning the choice to its caller. Covers are
 * shown in a grid: paths stored under a preferences key come first, then a fixed set of remote
 * images added by onSuccess. A new image can come from the camera or from the gallery, and either
 * one goes to a crop screen whose output path comes back in the result. Cancelling sets
 * RESULT_CANCELED, while a choice sets RESULT_OK with the path in "extra_file_path" and an
 * "extra_delete" flag.
 */
package com.vellano.picsns.view.me;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.core.view.mvp.ListPresenterCallback;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.IntentPathUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@ContentView(2130903080)
public class ProfileCoverActivity extends Activity implements View.OnClickListener, OnItemClickListener, ListPresenterCallback {
    private CoverPhotoAdapter adapter;
    /**
     * File URI the camera writes to. The capture result is read from here rather than from the
     * returned intent.
     */
    private Uri cropUri;
    @ViewInject(2131296521)
    private HeaderView header;
    @ViewInject(2131296530)
    GridView gridView;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before any field is used, since it sets the content view and assigns header and
        // gridView.
        ViewUtils.inject(this);
        this.header.setBackgroundColor(getResources().getColor(2131230766));
        this.header.setTitle(getResources().getString(2131099994));
        this.header.setLeftIcon(2130837575);
        this.header.setHeaderClickListener(this);
        this.adapter = new CoverPhotoAdapter(this, this);
        this.gridView.setAdapter(this.adapter);
        // Private preferences (mode 0) holding the stored cover paths and the last refresh time.
        this.prefs = getSharedPreferences("po_profile_cover_sp", 0);
        Set<String> stringSet = this.prefs.getStringSet("KEY_OF_LOCAL_COVERS", null);
        // Stored paths come back as a Set, so they have no defined order and no duplicates.
        if (stringSet != null) {
            List arrayList = new ArrayList();
            for (String cover : stringSet) {
                CoverPhoto cover2 = new CoverPhoto(this);
                cover2.filePath = cover;
                arrayList.add(cover2);
            }
            this.adapter.addItems(arrayList);
        }
        // The time defaults to 0, so on a first run now - 0 exceeds 7,200,000 ms and the remote
        // covers are added.
        long j = this.prefs.getLong("KEY_OF_LAST_TIME", 0);
        long currentTimeMillis = System.currentTimeMillis();
        // refresh the online covers every two hours, or when the clock went back
        if (currentTimeMillis - j >= 7200000 || currentTimeMillis < j) {
            onSuccess(null);
        }
    }

    /**
     * The result argument is not read. A fixed list of six remote covers follows the stored
     * ones in the adapter.
     */
    @Override
    public final void onSuccess(BusinessResult businessResult) {
        String[] strArr = new String[]{"http://img4.imgtn.bdimg.com/it/u=342270898,3098024664&fm=206&gp=0.jpg", "http://img5.imgtn.bdimg.com/it/u=2454387304,3342216401&fm=206&gp=0.jpg", "http://img1.imgtn.bdimg.com/it/u=3471140873,245065250&fm=206&gp=0.jpg", "http://img4.imgtn.bdimg.com/it/u=2671688159,3718076127&fm=23&gp=0.jpg", "http://img3.imgtn.bdimg.com/it/u=2182759819,1911360824&fm=23&gp=0.jpg", "http://img2.imgtn.bdimg.com/it/u=2714325426,331960064&fm=23&gp=0.jpg"};
        List arrayList = new ArrayList();
        for (String str : strArr) {
            CoverPhoto coverPhoto = new CoverPhoto(this);
            coverPhoto.url = str;
            arrayList.add(coverPhoto);
        }
        this.adapter.addItems(arrayList);
    }

    @Override
    public final void onError() {
    }

    /**
     * Header item 1 cancels with RESULT_CANCELED (0); other items are ignored.
     */
    @Override
    public final void onItemClick(View view, int i) {
        if (i == 1) {
            setResult(0);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(0);
        finish();
    }

    @Override
    @OnClick({2131296522, 2131296526})
    public void onClick(View view) {
        // One id starts the camera writing to a new file under the app's picture path; the other
        // opens the image picker with request code 10.
        switch (view.getId()) {
            case 2131296522:
                this.cropUri = Uri.fromFile(new File(StoragePaths.newPicPath()));
                IntentHelper.startCaptureImage(this, this.cropUri);
                return;
            case 2131296526:
                IntentHelper.startPickImage(this, 10);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String stringExtra;
        // Request 10 is a gallery pick, 9 uses the file at cropUri and 8 is the crop screen; each
        // is acted on only with RESULT_OK (-1).
        if (requestCode == 10 && intent != null && resultCode == -1) {
            // Gallery picks go to the cropper with the second flag false, and camera files below
            // with true.
            openCropper(IntentPathUtil.getImagePath(this, intent), false);
        } else if (requestCode == 9 && resultCode == -1) {
            if (this.cropUri == null) {
                return;
            }
            // Only file: URIs yield a path. Any other scheme, like an empty path, returns before
            // super.onActivityResult.
            if ("file".equals(this.cropUri.getScheme())) {
                stringExtra = this.cropUri.getPath();
            } else {
                this.cropUri.getScheme();
                return;
            }
            if (!TextUtils.isEmpty(stringExtra)) {
                openCropper(stringExtra, true);
            } else {
                return;
            }
        } else if (requestCode == 8 && resultCode == -1) {
            finishWithPath("file:///" + intent.getStringExtra("PO_CROP_OP_BITMAP"), true);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Crop results come back with request code 8.
     */
    private void openCropper(String str, boolean z) {
        IntentHelper.startCrop(this, str, z, false, 8);
    }

    /**
     * A tapped cover is the choice: it is handed back as it is, not to be deleted.
     */
    static void previewPhoto(ProfileCoverActivity activity, String uri) {
        activity.finishWithPath(uri, false);
    }

    /**
     * Returns RESULT_OK (-1) with the path and the flag: true for a cropped file, false for a
     * cover tapped in the grid.
     */
    final void finishWithPath(String str, boolean z) {
        Intent intent = new Intent();
        intent.putExtra("extra_file_path", str);
        intent.putExtra("extra_delete", z);
        setResult(-1, intent);
        finish();
    }
}
