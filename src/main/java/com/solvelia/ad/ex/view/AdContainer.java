/*
 * Contract for views that show an ad. Callers set the listeners and the AdvertInfo first, then
 * call showAd, which reports and shows the ad using that info.
 */
package com.solvelia.ad.ex.view;

import android.content.Context;
import android.os.Handler;

import com.solvelia.ad.AdvertSDKManager.AdvertInfo;

/**
 * 用于约束广告类型的View
 */
public interface AdContainer {
    
    public void setLoadListener(AdActionListener listener);
    
    public void setShowListener(AdActionListener listener);
    
    public void setAdvertInfo(AdvertInfo info);
    
    public void showAd(Context context, Handler handler, int width, int height, int position);
}
