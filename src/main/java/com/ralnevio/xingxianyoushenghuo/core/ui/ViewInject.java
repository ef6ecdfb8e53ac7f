package com.ralnevio.xingxianyoushenghuo.core.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toasts, and the filling of @BindView fields for OActivity and OFragment.
 */
public final class ViewInject {

	private ViewInject() {
	}

	/**
	 * Shows a short toast over the current screen; with no screen open nothing is shown.
	 */
	public static void toast(String msg) {
		Activity top = OActivityStack.create().topActivity();
		if (top != null) {
			toast(top, msg);
		}
	}

	public static void toast(Context context, String msg) {
		// The application context is taken, so the toast keeps no reference to the context passed
		// in.
		Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void longToast(String msg) {
		Activity top = OActivityStack.create().topActivity();
		if (top != null) {
			Toast.makeText(top.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sets every @BindView field of target, declared in its class or a superclass below stopClass,
	 * to the view of that id found under root; fields marked click = true get clickListener.
	 */
	public static void bindViews(Object target, Class<?> stopClass, View root,
			View.OnClickListener clickListener) {
		// The walk goes from the runtime class upward. stopClass and its superclasses are not
		// scanned; with a stopClass outside the chain, the walk goes up to Object.
		for (Class<?> cls = target.getClass(); cls != null && cls != stopClass; cls = cls
				.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				BindView bind = field.getAnnotation(BindView.class);
				if (bind == null) {
					continue;
				}
				View view = root.findViewById(bind.id());
				// Needed for private fields.
				field.setAccessible(true);
				try {
					field.set(target, view);
				} catch (IllegalAccessException e) {
					// Rethrown unchecked, so a field that can't be set fails the building of the
					// screen.
					throw new RuntimeException("cannot bind " + field, e);
				}
				if (bind.click()) {
					view.setOnClickListener(clickListener);
				}
			}
		}
	}
}
