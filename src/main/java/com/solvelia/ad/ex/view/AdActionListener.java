package com.solvelia.ad.ex.view;

import com.solvelia.ad.AdvertSDKManager.AdvertInfo;

/**
 * 通用监听事件
 */
public interface AdActionListener {

    /**
     * @param ad 广告实例
     */
    public boolean onAdResult(AdvertInfo ad, int mode);
    
}
