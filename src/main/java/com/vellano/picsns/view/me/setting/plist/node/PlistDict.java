package com.vellano.picsns.view.me.setting.plist.node;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plist dict: its keys in file order, each with its element.
 */
public final class PlistDict {
	private final LinkedHashMap<String, Object> configMap = new LinkedHashMap<String, Object>();

	public final void put(String key, Object element) {
		configMap.put(key, element);
	}

	public final Map<String, Object> getConfigMap() {
		return configMap;
	}

	public final PlistArray getConfigurationArray(String key) {
		return (PlistArray) configMap.get(key);
	}
}
