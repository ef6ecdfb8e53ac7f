/*
 * Item click handler for the red packet list that opens RedPacketGetDetailActivity with the tapped
 * entry's id in a bundle under the key "id".
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * listview的点击事件
 */
class RedPacketItemClickListener implements AdapterView.OnItemClickListener {
	final MyRedPacketActivity activity;

	RedPacketItemClickListener(MyRedPacketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
							long arg3) {
		Bundle bundle = new Bundle();
		// position indexes redpacketList directly, with no header offset.
		bundle.putString("id", activity.redpacketList.get(position).getId());
		activity.showActivity(activity,RedPacketGetDetailActivity.class,bundle);
	}
}
