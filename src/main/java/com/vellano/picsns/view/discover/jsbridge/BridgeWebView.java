package com.vellano.picsns.view.discover.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * A WebView whose pages call the registered native handlers by name and get their replies back.
 */
public class BridgeWebView extends WebView {

	private final HashMap<String, JsBridgeHandler> handlers = new HashMap<String, JsBridgeHandler>();
	private JsBridgeConfig config = new JsBridgeConfig();
	/** The host of the first page loaded; only pages from it may call the handlers. */
	private String trustedHost;
	/** The host of the page shown. */
	private String pageHost;

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new BridgeClient());
	}

	public void setBridgeConfig(JsBridgeConfig config) {
		this.config = config;
	}

	@Override
	public void loadUrl(String url) {
		if (!url.startsWith("javascript:")) {
			pageHost = Uri.parse(url).getHost();
			if (trustedHost == null) {
				trustedHost = pageHost;
			}
		}
		super.loadUrl(url);
	}

	public void registerHandler(String name, JsBridgeHandler handler) {
		handlers.put(name, handler);
	}

	/**
	 * Runs the call that the page encoded in a bridge URL, if the page shown comes from the
	 * trusted host. Returns false for any other URL.
	 */
	boolean dispatch(String url) {
		String prefix = config.scheme + "://call/";
		if (url == null || !url.startsWith(prefix)) {
			return false;
		}
		if (trustedHost == null || !trustedHost.equals(pageHost)) {
			return true;
		}
		try {
			JSONObject message = new JSONObject(Uri.decode(url.substring(prefix.length())));
			JsBridgeHandler handler = handlers.get(message.optString("handlerName"));
			if (handler != null) {
				Object data = message.opt("data");
				handler.handle(data == null || data == JSONObject.NULL ? "" : data.toString(),
						new PageCallback(message.optString("callbackId")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Answers one call of the page.
	 */
	private final class PageCallback implements JsCallback {
		private final String callbackId;

		PageCallback(String callbackId) {
			this.callbackId = callbackId;
		}

		@Override
		public void respond(String json) {
			loadUrl("javascript:WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId)
					+ "," + JSONObject.quote(json) + ");");
		}
	}

	/**
	 * Catches the bridge URLs and gives each loaded page the bridge script.
	 */
	private final class BridgeClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return dispatch(url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return dispatch(request.getUrl().toString());
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			pageHost = Uri.parse(url).getHost();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadUrl("javascript:" + config.script);
		}
	}
}
