package com.nd.analytics;

/**
 * Stand-in for the settings the 91 analytics SDK is initialised with (not served by any registry).
 */
public class NdAnalyticsSettings {
	String appKey;

	public void useDefaults() {
	}

	public void setAppKey(String key) {
		appKey = key;
	}
}
