/*
 * Stand-in for AMap's location error (the location service can't be had here): the error code of
 * a location answer, 0 when the location is good.
 */
package com.amap.api.location;

public class AMapLocException {

	/** The location is good. */
	public static final int ERROR_CODE_NONE = 0;
	/** The location setting holds no valid "latitude,longitude". */
	public static final int ERROR_CODE_INVALID_SETTING = 1;

	private final int mErrorCode;

	public AMapLocException(int errorCode) {
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
