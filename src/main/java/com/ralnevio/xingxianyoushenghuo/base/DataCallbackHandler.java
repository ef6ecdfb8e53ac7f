package com.ralnevio.xingxianyoushenghuo.base;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.data.helper.NetStatus;

/**
 * Codes 1 and 2 are handled the same way; results that arrive after onDestroy are dropped.
 */
class DataCallbackHandler extends Handler {

	final BaseActivity activity;


	DataCallbackHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		NetStatus status = (NetStatus) msg.obj;
		switch (msg.what) {
			case 1: {
				if (!activity.mIsDestoryed) {
					activity.dispatchNetResponse(status.info, status.reponseTag,
							status.json, status.object);
				}

			}
			break;
			case 2: {
				if (!activity.mIsDestoryed) {
					activity.dispatchNetResponse(status.info, status.reponseTag,
							status.json, status.object);
				}

			}
			break;
		}
	}


}
