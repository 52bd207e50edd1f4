/*
 * Passes an event name and label to an analytics method found by reflection at call time, so there
 * is no compile-time link to it; any failure, such as the class or method being absent, is printed
 * and swallowed.
 */
package com.vellano.login.helper;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 统计事件
 */
public final class AnalyticsReporter {

    public static void reportEvent(Context context, String event, String label) {
        try {
            String classFullName = "com.vellano.picsns.core.analystics.HiAnalytics";
            String methodName = "submitEvent";
            Class<?> analyticsClass = Class.forName(classFullName);
            Method analyticsMethod = null;
            if (null != analyticsClass)
                analyticsMethod = analyticsClass.getDeclaredMethod(methodName,
                        Context.class, String.class, String.class);
            if (null != analyticsMethod) {// 反射调用统计接口
                analyticsMethod.setAccessible(true);
                // A null receiver works only when the target method is static; otherwise invoke
                // throws and the catch below prints it.
                analyticsMethod.invoke(null, context, event, label);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
