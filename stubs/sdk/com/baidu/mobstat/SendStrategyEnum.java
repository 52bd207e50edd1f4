package com.baidu.mobstat;

/**
 * Stand-in for Baidu Mobstat's log send strategies (the SDK is not served by any registry).
 */
public enum SendStrategyEnum {
	APP_START, ONCE_A_DAY, SET_TIME_INTERVAL
}
