/*
 * Starts activities and sets their enter and exit animations by an integer type. The two start
 * methods launch the activity first and then apply type 0, 1 or 2; applyTransition applies type 0,
 * 3 or 4 on its own. Type 0 turns animation off, and any unhandled type keeps the system default.
 */
package com.vellano.picsns.util;

import android.app.Activity;
import android.content.Intent;

/**
 * activity跳转动画
 */
public final class ActivityTransitionUtil {

	/**
	 * 跳转activity
	 * 
	 * @param targetActivity
	 *            当前activity
	 * @param intent
	 *            意图
	 * @param transitionType
	 *            动画类型
	 */
	public static void startActivityWithTransition(Activity targetActivity,
			Intent intent, int transitionType) {
		// A null activity or intent starts nothing and sets no animation.
		if (targetActivity != null && intent != null) {
			targetActivity.startActivity(intent);
			// overridePendingTransition must be called immediately after the start call to take
			// effect. For example, type 3 here starts the activity with the default animation,
			// because applyOverrideTransition ignores it.
			applyOverrideTransition(targetActivity, transitionType);
		}
	}
	
	/**
	 * 跳转activity并等待结果
	 * 
	 * @param targetActivity
	 *            当前activity
	 * @param intent
	 *            意图
	 * @param requestCode
	 *            请求码
	 * @param transitionType
	 *            动画类型
	 */
	public static void startActivityForResultWithTransition(Activity targetActivity,
			Intent intent, int requestCode, int transitionType) {
		if (targetActivity != null && intent != null) {
			targetActivity.startActivityForResult(intent, requestCode);
			applyOverrideTransition(targetActivity, transitionType);
		}
	}

	/**
	 * 应用跳转动画
	 * 
	 * @param targetActivity
	 *            当前activity
	 * @param transitionType
	 *            动画类型
	 */
	public static void applyTransition(Activity targetActivity,
			int transitionType) {
		if (targetActivity != null) {
			switch (transitionType) {
			case 0:
				targetActivity.overridePendingTransition(0, 0);
				break;
			case 3:
				targetActivity.overridePendingTransition(2130968576, 2130968578);
				break;
			case 4:
				targetActivity.overridePendingTransition(2130968577, 2130968579);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 应用启动activity时的动画，其他类型不做处理
	 * 
	 * @param activity
	 *            当前activity
	 * @param transitionType
	 *            动画类型
	 */
	private static void applyOverrideTransition(Activity activity, int transitionType) {
		switch (transitionType) {
		case 0:
			activity.overridePendingTransition(0, 0);
			break;
		case 1:
			activity.overridePendingTransition(2130968581, 2130968583);
			break;
		case 2:
			activity.overridePendingTransition(2130968582, 2130968584);
			break;
		default:
			break;
		}
	}

}
