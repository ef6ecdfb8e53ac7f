/*
 * Caches one contact row's avatar, name and send button views, along with the adapter that built
 * it.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;

class KeFuHolder {
	
	final KeFuAdapter adapter;
	
	KeFuHolder(KeFuAdapter adapter) {
		this.adapter = adapter;
	}
	
	CircleImageView avatar;
	TextView nameView;
	TextView sendMsgView;
}
