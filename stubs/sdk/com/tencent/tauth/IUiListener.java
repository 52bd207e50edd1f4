package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK (a sign-in and share service): the result of a QQ request.
 */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
