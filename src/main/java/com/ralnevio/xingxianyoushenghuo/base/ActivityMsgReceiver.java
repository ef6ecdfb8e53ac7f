package com.ralnevio.xingxianyoushenghuo.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.core.im.OffLineResp;
import com.ralnevio.xingxianyoushenghuo.core.im.OnLineResp;

/**
 * Turns online and offline broadcasts into handler messages and refreshes the badge for push
 * broadcasts.
 */
class ActivityMsgReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	ActivityMsgReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The filter never registers this action, so this branch only matters if the filter
		// changes.
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
			// 网络变化不做处理
		} else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE".equals(action)) {
			Bundle extras = intent.getExtras();
			// Throws a NullPointerException if the intent has no extras or no data extra.
			OnLineResp liveData = (OnLineResp) extras
					.getSerializable("com.ralnevio.xingxianyoushenghuo.MSG_EXTRAS_DATA");
			Message msg = ((BaseActivity) activity).mHandler.obtainMessage();
			msg.what = 0x3;
			msg.obj = liveData.getData();
			((BaseActivity) activity).mHandler.sendMessage(msg);

		} else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE".equals(action)) {
			Bundle extras = intent.getExtras();
			OffLineResp luckNumData = (OffLineResp) extras
					.getSerializable("com.ralnevio.xingxianyoushenghuo.MSG_EXTRAS_DATA");
			Message msg = ((BaseActivity) activity).mHandler.obtainMessage();
			msg.what = 0x4;
			msg.obj = luckNumData.getData();
			((BaseActivity) activity).mHandler.sendMessage(msg);

		} else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_JPUSH".equals(action)) {
			activity.initNumberView();
		}
	}
}
