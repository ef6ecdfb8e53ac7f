package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.utils.OnCountdownFinishListener;

/**
 * The time to pay the order has run out: the pay button goes away.
 */
class CountDownFinishListener implements OnCountdownFinishListener {
	final TakeAwayOrderDetailsActivity activity;

	CountDownFinishListener(TakeAwayOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountdownFinish(String tag) {
		// The countdown's tag is ignored. The whole bottom bar is hidden, not just the button.
		activity.bottomBar.setVisibility(View.GONE);
	}
}
