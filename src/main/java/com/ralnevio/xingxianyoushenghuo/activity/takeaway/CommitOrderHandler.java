/*
 * Handles the network reply to an order submission. Each message carries a NetStatus; for the one
 * tag handled, the progress dialog is closed and the reply either opens the success screen or
 * shows a tip dialog.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.data.helper.NetStatus;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CommitOrderHandler extends Handler {
    final TakeAwayCommitOrderActivity activity;

    CommitOrderHandler(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity) {
        this.activity = takeAwayCommitOrderActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        NetStatus netStatus = (NetStatus) msg.obj;
        // Only tag 5648 is acted on; other tags return without touching the progress dialog.
        switch (netStatus.reponseTag) {
            case 5648:
                this.activity.cancelProgressDialog();
                // An info string of exactly "500" counts as success: orderInfoEntity is handed to
                // the success screen and this screen finishes.
                if ("500".equals(netStatus.info)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", this.activity.orderInfoEntity);
                    this.activity.showActivity(this.activity, TakeAwayOrderSuccedActivity.class, bundle);
                    this.activity.finish();
                    return;
                }
                // Any other info is parsed as JSON and its msg field is shown; a parse failure is
                // only printed, so no dialog appears.
                try {
                    String tip = new JSONObject(netStatus.info).getString("msg");
                    DialogUtils.showTipDialog(this.activity.mContext, "提示", "确认", tip, null);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }
}
