package com.ralnevio.xingxianyoushenghuo.base;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.data.helper.NetStatus;

/**
 * Has the same contract as DataCallbackHandler: codes 1 and 2 go to dispatchNetResponse only while
 * the fragment is alive.
 */
class FragmentHandler extends Handler {

	final BaseFragment fragment;

	FragmentHandler(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		NetStatus status = (NetStatus) msg.obj;
		switch (msg.what) {
			case 1: {
				if (!fragment.isDestoryed) {
					fragment.dispatchNetResponse(status.info,
							status.reponseTag, status.json, status.object);
				}

			}
			break;
			case 2: {
				if (!fragment.isDestoryed) {
					fragment.dispatchNetResponse(status.info,
							status.reponseTag, status.json, status.object);
				}

			}
			break;
		}
	}
}
