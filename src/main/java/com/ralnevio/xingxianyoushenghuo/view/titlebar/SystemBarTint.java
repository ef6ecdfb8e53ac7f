/*
 * Adds tinted placeholder views over the status bar and navigation bar of an activity's window
 * when that window is translucent. The constructor decides translucency from the theme attributes
 * and the window flags, builds a SystemBarConfig from the result, then adds the views to the decor
 * view. The two setters later change only the status bar view. A static block reads one system
 * property through reflection once per class load.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTint {

	static String navKeysProperty;
	private boolean translucentStatus;
	private boolean translucentNav;
	private boolean statusBarVisible;
	
	private View statusBarView;
	private final SystemBarConfig config;
	private View navBarView;
	
	
	
	static {
		// android.os.SystemProperties.get is reached by reflection because it is not public API.
		// Any failure, or a release below KitKat, leaves navKeysProperty null.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			try {
				Class systemProperties = Class.forName("android.os.SystemProperties");
				
				Method method = systemProperties.getDeclaredMethod("get", new Class[]{String.class});
				
				method.setAccessible(true);
				
				navKeysProperty = (String) method.invoke(null, new Object[]{"qemu.hw.mainkeys"});

			} catch (Throwable e) {
				navKeysProperty = null;
			}
		}
	}

	
	
	
	@TargetApi(19)
	public SystemBarTint(Activity activity) {
		
		Window window = activity.getWindow();
		ViewGroup decorView = (ViewGroup) window.getDecorView();
		
		// Below KitKat both flags stay false, so no views are added.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			int[] translucencyAttrs = {android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation};
			
			TypedArray typedArray = activity.obtainStyledAttributes(translucencyAttrs);
			try {
				translucentStatus = typedArray.getBoolean(0, false);		//状态条是否透明
				translucentNav = typedArray.getBoolean(1, false);	//导航条是否透明
			} finally {
				typedArray.recycle();
			}
			WindowManager.LayoutParams attrs = window.getAttributes();
			// A translucency flag set on the window in code counts even when the theme attribute
			// says otherwise.
			if ((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS & attrs.flags) != 0) {
				translucentStatus = true;
			}
			if ((attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
				translucentNav = true;
			}
		}

		config = new SystemBarConfig(activity, translucentStatus, translucentNav);
		// translucentNav is cleared before addStatusBarView runs, because that method reads it to
		// decide whether to reserve a right margin for a side navigation bar.
		if (!config.hasNavigationBar()) {
			translucentNav = false;
		}
		if (translucentStatus) {
			addStatusBarView(activity, decorView);
		}
		
		if (translucentNav) {
			addNavBarView(activity, decorView);
		}
		
	}

	
	@TargetApi(14)
	private void addStatusBarView(Context context, ViewGroup decorView) {
		this.statusBarView = new View(context);
		// The view's height is the status bar height reported by config.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, config.getStatusBarHeight());
		params.gravity = 48;
		
		// When the translucent navigation bar is not at the bottom, this margin keeps the status
		// view from covering it.
		if ((this.translucentNav) && (!this.config.isNavigationAtBottom())) {
			params.rightMargin = this.config.getNavigationBarWidth();
		}
		this.statusBarView.setLayoutParams(params);

		this.statusBarView.setBackgroundColor(-1728053248);
		// The view starts hidden; setStatusBarVisible(true) shows it.
		this.statusBarView.setVisibility(View.GONE);
		decorView.addView(this.statusBarView);
	}

	
	@TargetApi(14)
	private void addNavBarView(Context context, ViewGroup decorView) {
		this.navBarView = new View(context);
		
		FrameLayout.LayoutParams params;
		
		// A bottom navigation bar gets a view of the bar's height; otherwise the view takes the
		// bar's width, for a bar on the side.
		if (this.config.isNavigationAtBottom()) {
			params = new FrameLayout.LayoutParams(-1, this.config.getNavigationBarHeight());
			params.gravity = 80;

		} else {
			params = new FrameLayout.LayoutParams(this.config.getNavigationBarWidth(), -1);
			params.gravity = 5;
		}
		
		this.navBarView.setLayoutParams(params);
		
		this.navBarView.setBackgroundColor(-1728053248);
		this.navBarView.setVisibility(View.GONE);
		decorView.addView(this.navBarView);
	}

	public void setStatusBarBackground(int resId) {
		// statusBarView exists only when translucentStatus is true, so this guard keeps both
		// setters off a null field.
		if (this.translucentStatus) {
			this.statusBarView.setBackgroundResource(resId);
		}
	}

	public void setStatusBarVisible(boolean visible) {
		this.statusBarVisible = visible;
		
		if (this.translucentStatus) {
			this.statusBarView.setVisibility(visible == true ? 0 : 8);
		}
		
		
	}

}
