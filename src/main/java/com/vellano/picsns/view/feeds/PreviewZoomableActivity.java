/*
 * Shows one image full screen: the URI comes from the "extra_uri" extra and is loaded into the
 * injected ImageView by Universal Image Loader, while an empty or missing URI closes the activity
 * at once.
 */
package com.vellano.picsns.view.feeds;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

@ContentView(R.layout.view_preview_activty)
public class PreviewZoomableActivity extends HiActivity {
	
	@ViewInject(R.id.preview_zoomable_upload_indicator)
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Injection must run before imageView is used, otherwise the field is still null.
		ViewUtils.inject(this);
		
		String uri = getIntent().getStringExtra("extra_uri");
		if (TextUtils.isEmpty(uri)) {
			finish();
		} else {
			ImageLoader.getInstance().displayImage(uri, imageView);
		}
	}
	
}
