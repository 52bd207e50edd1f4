/*
 * Lists kinds of network connection, each with a fixed integer code from getCode. Mobile entries
 * are grouped by tens (30s, 50s, 60s and 70s), and the last digit 1–3 follows the numeric suffix
 * in the name.
 */
package com.vellano.picsns.util;

/** 
 * 网络类型定义
 *
 */
public enum NetworkType {
	NETWORK_UNKNOWN(0),
	NETWORK_WIFI(10),
	NETWORK_USB(20),
	
	NETWORK_MOBILE_UNKNOWN(30),
	NETWORK_MOBILE_UNKNOWN_10010(31),
	NETWORK_MOBILE_UNKNOWN_10000(32),
	NETWORK_MOBILE_UNKNOWN_10086(33),
	
	
	
	NETWORK_MOBILE_2G(50),
	NETWORK_MOBILE_2G_10010(51),
	NETWORK_MOBILE_2G_10000(52),
	NETWORK_MOBILE_2G_10086(53),
	
	NETWORK_MOBILE_3G(60),
	NETWORK_MOBILE_3G_10010(61),
	NETWORK_MOBILE_3G_10000(62),
	NETWORK_MOBILE_3G_10086(63),
	
	
	
	NETWORK_MOBILE_4G(70),
	NETWORK_MOBILE_4G_10010(71),
	NETWORK_MOBILE_4G_10000(72),
	NETWORK_MOBILE_4G_10086(73);
	
	private int code;
	
	private NetworkType(int code) {
		this.code = code;
	}
	
	public final int getCode() {
		return this.code;
	}
	
}
