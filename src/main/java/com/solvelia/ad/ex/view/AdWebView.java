/*
 * A WebView that carries an AdvertInfo and two listeners, with the same reporting flow as
 * AdImageView. showAd logs a show event, lets AdvertSDKManager handle it and notifies the load
 * listener. displayAdWithCallback logs a display event, lets the manager handle it and notifies
 * the show listener. Both read the info's id and posId, so setAdvertInfo must come first.
 */
package com.solvelia.ad.ex.view;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.vellano.advert.analytics.AdAnalytics;
import com.solvelia.ad.AdvertSDKManager;
import com.solvelia.ad.AdvertSDKManager.AdvertInfo;

public class AdWebView extends WebView implements AdContainer {
    
    private AdvertInfo advertInfo;
    private AdActionListener loadListener = null;
    private AdActionListener showListener = null;

    public AdWebView(Context context) {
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
        if(loadListener!=null){
            loadListener.onAdResult(advertInfo, position);
        }
    }
    
    /**
     * Unlike the AdImageView version, this takes no position, and the show listener always
     * receives 0 as its mode.
     */
    public final void displayAdWithCallback(Context context, Handler handler, int width, int height) {
        AdAnalytics.reportDisplayAd(context, width, height, advertInfo.id, advertInfo.posId);        
        AdvertSDKManager.handleDisplayAd(context, handler, advertInfo);
        if(showListener!=null){
            showListener.onAdResult(advertInfo, 0);
        }
        
    }
}
