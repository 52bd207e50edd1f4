/*
 * Pages through images whose URLs come from the "ALL_RESOURCE_INFOS" string list, starting at
 * "CURRENT_RESOURCE_INFO_INDEX". One ImageView per URL is added up front. Images load lazily for
 * the current page and its two neighbours, both at start and as the pager scrolls. Each view's tag
 * records whether its load has started, so each image is requested once. With no list or an
 * out-of-range index, no views are added and no scroll listener is attached.
 */
package com.vellano.picsns.view.po;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.view.fragment.OnPagerScrollListener;
import com.vellano.picsns.view.fragment.OnTabSelectListener;
import com.vellano.picsns.view.fragment.ViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Magnify Search Result Image Activity
 */
public class PoPicSearchMagnifyActivity extends HiActivity implements OnPagerScrollListener, OnTabSelectListener {

    ViewPager pager;

    int currentIndex;
    private TextView indexLabel;
    private ArrayList resourceInfos;
    private boolean hasResources;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        this.setContentView(R.layout.activity_search_magnify);
        pager = (ViewPager) findViewById(R.id.tab_pager);//这里用的viewpager
        pager.setOnTabSelectListener((OnTabSelectListener)this);
        indexLabel = (TextView) findViewById(R.id.index_label);
        hasResources = false;

        // 接受传递参数
        Intent intent = this.getIntent();
        if (intent != null) {
        	resourceInfos = intent.getStringArrayListExtra("ALL_RESOURCE_INFOS");//获取所有地址
        	currentIndex = intent.getIntExtra("CURRENT_RESOURCE_INFO_INDEX", 0);
            // An index equal to size() is rejected, so currentIndex always names an existing page
            // once views are added.
            if (resourceInfos == null || currentIndex >= resourceInfos.size()
                    || currentIndex < 0) {
            	//如果没有配置参数
            } else {
                hasResources = true;
            	for (int i=0;i<resourceInfos.size();i++) {
            	    ImageView imageView = new ImageView(this);//循环设置view
            	    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            	    imageView.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
            	    imageView.setTag(false);//设置状态
                    pager.addView(imageView);//添加view
            	}
            	// loadImageAt skips indexes outside the pager, so the missing neighbours of the
            	// first and last pages are simply ignored.
            	this.loadImageAt(currentIndex);//默认加载
            	this.loadImageAt(currentIndex+1);
            	this.loadImageAt(currentIndex-1);
            	pager.setOnPagerScrollListener((OnPagerScrollListener)this);
            	// The scroll to currentIndex is deferred until just before the pager's first draw.
            	pager.getViewTreeObserver().addOnPreDrawListener(new PagerScrollOnPreDrawListener(this));
            }
        }
    }

	@Override
	public final void onPageScrolled(ViewPager viewPager, int offset) { 
		// Rounds the scroll offset to the nearest page. With width 1080 and offset 1700, 1700/1080
		// = 1 and the remainder 620 exceeds 540, so index becomes 2.
		int index = offset / pager.getWidth();
		if (offset % pager.getWidth() > pager.getWidth() / 2) {
			index += 1;
		}
		loadImageAt(index);
		loadImageAt(index+1);
		loadImageAt(index-1);
	}

	private void loadImageAt(int index) {
		if (index<0 || pager.getChildCount()<=index) {
			return;
		}
		ImageView imageView = (ImageView) pager.getChildAt(index);
		// The tag flips to true before loading, so repeated scroll callbacks never request the
		// same image twice.
		if ((Boolean)imageView.getTag()==false) {
			imageView.setTag(true);
			
			String url = (index>=0 && index<resourceInfos.size()) ? (String) resourceInfos.get(index) : "";
			ImageLoader.getInstance().displayImage(url,imageView);
		}
	}

	@Override
	public final void onTabSelected(int index) {
		indexLabel.setText("选择当前图片 （下标）："+pager.getCurrentPage());//选中
	}
	 

}
