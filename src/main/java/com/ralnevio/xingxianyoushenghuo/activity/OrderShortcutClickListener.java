/*
 * Click handler on the order screen that broadcasts the shortcut jump action with showtype "0" and
 * then closes the order activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;

class OrderShortcutClickListener implements View.OnClickListener {
	final MyOrderActivity activity;
	OrderShortcutClickListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent =
				new Intent("csl.shortcuts.find.jump.broadcast");
		intent.putExtra("intent.showtype", "0");
		// This is a context-wide sendBroadcast, not LocalBroadcastManager, so receivers registered
		// on a context receive it.
		activity.mContext.sendBroadcast(intent);
		activity.finish();
	}
}
