/*
 * Shows paster icons as square image cells, about four per screen width. addPasters appends
 * pasters and clearPasters removes them all; getView reads them by position and loads each icon
 * through the shared ImageLoader.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.util.DimenUtil;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;

final class PasterGridAdapter extends BaseAdapter {
    final PasterCollectionActivity activity;
	/**
	 * Raw list of pasters; getView casts every entry to Paster, so only Paster instances may be
	 * added.
	 */
	private ArrayList pasters = new ArrayList();
	private Context context;
	private int screenWidth;
	private int padding;
	
	public PasterGridAdapter(PasterCollectionActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		screenWidth = ScreenUtil.getScreenWidth(context);
		padding = ScreenUtil.dpToPx(context, 8.0F);
	}

    public int getCount() {
        return pasters.size();
    }

    public Object getItem(int position) {
        return pasters.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setBackgroundResource(R.drawable.paster_background);
            // 每行四个，正方形
            int dimension = DimenUtil.getItemSize(activity.gridView, screenWidth / 4);
            imageView.setLayoutParams(new AbsListView.LayoutParams(dimension, dimension));
        } else {
            // A recycled cell keeps its size, padding and background, so only its tag and image
            // are rebound.
            imageView = (ImageView) convertView;
        }

        Paster paster = (Paster) getItem(position);
        // The tag ties the cell to its current paster and is rewritten each time a recycled cell
        // is rebound.
        imageView.setTag(paster);
        ImageLoader.getInstance().displayImage(paster.iconUrl, imageView, DisplayOptions.getPlainOptions());

        return imageView;
    }
    
    /**
     * Neither this method nor clearPasters notifies the adapter, so the grid shows the change only
     * after notifyDataSetChanged is called.
     */
    final void addPasters(ArrayList pasterList) {
    	pasters.addAll(pasterList);
    }
    
    final void clearPasters() {
    	pasters.clear();
    }
    
}
