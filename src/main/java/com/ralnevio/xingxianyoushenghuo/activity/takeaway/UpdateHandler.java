package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnevio.xingxianyoushenghuo.data.helper.NetStatus;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

/**
 * The answer to recording a WeChat payment of the details screen (tag 5648): on success the
 * takeaway paid broadcast goes out, as after an Alipay payment; otherwise the server's reason is
 * shown.
 */
class UpdateHandler extends Handler {
	final TakeAwayOrderDetailsActivity activity;

	UpdateHandler(TakeAwayOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		NetStatus netStatus = (NetStatus) msg.obj;
		// Any other answer reaching this handler is ignored, and the progress dialog is left as it
		// is.
		if (netStatus.reponseTag != 5648) {
			return;
		}
		activity.cancelProgressDialog();
		// An info of "500" is the success answer here. Any other answer shows object as the
		// reason, and shows nothing when object is null.
		if ("500".equals(netStatus.info)) {
			LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("csl.takeaway.pay.succed.broadcast"));
		} else if (netStatus.object != null) {
			DialogUtils.showTipDialog(activity.mContext, "提示", "确认", netStatus.object.toString(), null);
		}
	}
}
