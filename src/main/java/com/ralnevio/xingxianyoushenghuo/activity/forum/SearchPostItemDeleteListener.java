package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralnevio.xingxianyoushenghuo.callback.GoToTopVisibilityListener;

/**
 * Once the results are scrolled far down, the keyboard left open by the search box is put away.
 */
class SearchPostItemDeleteListener implements GoToTopVisibilityListener {

	final ForumSearchPostActivity activity;

	SearchPostItemDeleteListener(ForumSearchPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVisibilityChanged(int visibility) {
		View focus = activity.getCurrentFocus();
		// Acts only when the button turns visible and something holds focus.
		if (visibility == View.VISIBLE && focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
