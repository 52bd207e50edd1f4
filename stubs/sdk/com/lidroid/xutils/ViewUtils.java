/*
 * Only @ContentView, @ViewInject and @OnClick are read here. xUtils also handles resource and
 * preference injection and other event annotations such as @OnLongClick.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for xUtils 2 (not served by any registry): sets an activity's @ContentView layout,
 * fills the @ViewInject fields of an activity or view with the views of those ids, and binds the
 * @OnClick methods to the clicks of their views.
 */
public final class ViewUtils {

	public static void inject(Activity activity) {
		ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
		if (contentView != null) {
			activity.setContentView(contentView.value());
		}
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(View view) {
		inject(view, view);
	}

	private static void inject(final Object target, View root) {
		for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			if (type.getName().startsWith("android.")) {
				break;
			}
			for (Field field : type.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject != null) {
					try {
						field.setAccessible(true);
						field.set(target, root.findViewById(viewInject.value()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
			for (final Method method : type.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null) {
					continue;
				}
				method.setAccessible(true);
				for (int id : onClick.value()) {
					View view = root.findViewById(id);
					if (view != null) {
						view.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								try {
									method.invoke(target, v);
								} catch (IllegalAccessException e) {
									throw new IllegalStateException(e);
								} catch (InvocationTargetException e) {
									throw new RuntimeException(e.getCause());
								}
							}
						});
					}
				}
			}
		}
	}
}
