package com.vellano.picsns.core.view.mvp;

import com.vellano.picsns.core.business.BusinessResult;

/**
 * 列表数据的Presenter回调
 */
public interface ListPresenterCallback {
	/**
	 * 成功回调
	 * @param response
	 */
	public void onSuccess(BusinessResult response);
	
	/**
	 * 失败回调
	 */
	public void onError();

}
