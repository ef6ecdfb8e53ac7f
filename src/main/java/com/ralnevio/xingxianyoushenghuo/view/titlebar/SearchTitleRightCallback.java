/*
 * Callback for SearchTitleBar's right area; receives the clicked view and optional extras.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.view.View;

public interface SearchTitleRightCallback {
	public void onClick(View v, Object... params);
}
