/*
 * An ImageView that holds an AdvertInfo and two listeners and reports ad events for it. showAd
 * logs a show event through AdAnalytics, lets AdvertSDKManager handle the show, then notifies the
 * load listener. displayAdWithCallback does the same for a display event and notifies the show
 * listener. setAdvertInfo must be called before either method, since both read the info's id and
 * posId.
 */
package com.solvelia.ad.ex.view;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.vellano.advert.analytics.AdAnalytics;
import com.solvelia.ad.AdvertSDKManager;
import com.solvelia.ad.AdvertSDKManager.AdvertInfo;

/**
 * 广告图片显示
 */
public class AdImageView extends ImageView implements AdContainer {
    
    private AdvertInfo advertInfo;
    private AdActionListener loadListener = null;
    private AdActionListener showListener = null;

    public AdImageView(Context context) {
        super(context);
    }

    @Override
    public final void setLoadListener(AdActionListener listener) {
        loadListener = listener;
    }
    
    @Override
    public final void setShowListener(AdActionListener listener) {
        showListener = listener;
    }
    
    @Override
    public final void setAdvertInfo(AdvertInfo info) {
        this.advertInfo = info;
    }
    
    @Override
    public final void showAd(Context context, Handler handler, int width, int height, int position){
        AdAnalytics.reportShowAd(context, width, height, advertInfo.id, advertInfo.posId);        
        AdvertSDKManager.handleShowAd(context, handler, advertInfo);
        if(loadListener != null){
            // showAd notifies the load listener, not the show listener, and passes position as the
            // mode argument.
            loadListener.onAdResult(advertInfo, position);
        }
    }
    
    public final void displayAdWithCallback(Context context, Handler handler, int width, int height, int position) {
        AdAnalytics.reportDisplayAd(context, width, height, advertInfo.id, advertInfo.posId);
        AdvertSDKManager.handleDisplayAd(context, handler, advertInfo);
        if(showListener!=null){
            // Here position is likewise passed as the listener's mode argument.
            showListener.onAdResult(advertInfo, position);
        }
    }
}
