package com.vellano.picsns.view.discover.jsbridge;

/**
 * The page side of the bridge: the URL scheme its calls arrive under and the script that gives
 * the page window.WebViewJavascriptBridge.callHandler(name, data, callback).
 */
public class JsBridgeConfig {

	/** A call arrives as scheme://call/ followed by the URL-encoded JSON {handlerName, data, callbackId}. */
	final String scheme = "jsbridge";

	/** The bridge object of the page; it fires WebViewJavascriptBridgeReady once it exists. */
	final String script = "(function(){if(window.WebViewJavascriptBridge){return;}"
			+ "var callbacks={},seq=0;"
			+ "window.WebViewJavascriptBridge={"
			+ "callHandler:function(name,data,callback){var id='cb_'+(++seq);"
			+ "if(callback){callbacks[id]=callback;}"
			+ "var frame=document.createElement('iframe');frame.style.display='none';"
			+ "frame.src='" + scheme + "://call/'+encodeURIComponent(JSON.stringify({handlerName:name,data:data,callbackId:id}));"
			+ "document.documentElement.appendChild(frame);"
			+ "setTimeout(function(){frame.parentNode.removeChild(frame);},0);},"
			+ "_handleResponse:function(id,data){var callback=callbacks[id];"
			+ "if(callback){delete callbacks[id];callback(data);}}};"
			+ "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
			+ "document.dispatchEvent(e);})();";
}
