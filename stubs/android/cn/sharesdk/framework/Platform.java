/*
 * Stand-in for ShareSDK's Platform (the social sharing service can't be had here): a sharing
 * platform known by its name, handed to PlatformActionListener callbacks.
 */
package cn.sharesdk.framework;

public class Platform {

	/** Action code of a share, passed to the listener callbacks. */
	public static final int ACTION_SHARE = 9;

	private final String mName;

	public Platform(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}
}
