package com.ralnevio.xingxianyoushenghuo.core.ui;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The open screens of the app, oldest first. Every OActivity adds itself when created and takes
 * itself out when destroyed.
 */
public final class OActivityStack {

	/**
	 * One stack for the whole process; create() always hands out this same object.
	 */
	private static final OActivityStack instance = new OActivityStack();

	/**
	 * The last element is the newest screen, which topActivity returns.
	 */
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private OActivityStack() {
	}

	public static OActivityStack create() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		// Removing a screen that is not in the stack leaves the stack unchanged.
		activityStack.remove(activity);
	}

	/**
	 * The screen created last that is not destroyed yet, or null when none is open.
	 */
	public Activity topActivity() {
		if (activityStack.isEmpty()) {
			return null;
		}
		return activityStack.lastElement();
	}

	/**
	 * Leaves the app: every open screen is finished, the newest first.
	 */
	public void AppExit(Context context) {
		// A copy is walked, because a finished screen may leave the stack while this runs.
		Activity[] activities = activityStack.toArray(new Activity[activityStack.size()]);
		for (int i = activities.length - 1; i >= 0; i--) {
			// Screens already finishing are skipped, so finish is not called on them twice.
			if (!activities[i].isFinishing()) {
				activities[i].finish();
			}
		}
		// Emptied at once, so topActivity gives null even before the finished screens are
		// destroyed.
		activityStack.clear();
	}
}
