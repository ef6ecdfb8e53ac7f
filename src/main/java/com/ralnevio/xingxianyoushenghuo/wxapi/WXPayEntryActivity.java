package com.ralnevio.xingxianyoushenghuo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ralnevio.xingxianyoushenghuo.wxapi.weixin.pay.order.config.WeixinPayConfig;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.ConstantsAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens with the answer to a payment; it shows nothing and closes at once. The
 * answer goes to the screen that paid, by the kind of order in WeixinPayConfig: a recharge that
 * went through closes the recharge screen ("csl.recharge.money.close.broadcast"), one that did not
 * shows "充值失败!"; any other order gets "csl.find.shop.pay.succed.broadcast" with "code" 200
 * (paid), 201 (failed) or 202 (cancelled by the user).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI mApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the appId that WeixinPayHelper stored when the payment began.
		mApi = WXAPIFactory.createWXAPI(this, WeixinPayConfig.appId);
		// An intent the SDK does not handle closes the screen at once, since the screen shows
		// nothing.
		if (!mApi.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Kept as the current intent, so getIntent returns the newest answer.
		setIntent(intent);
		if (!mApi.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay answers send something; any other kind of answer just closes the screen.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Local broadcasts reach only receivers inside this app.
			LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
			// 2 is a recharge; 1, 3 and any other value take the order branch.
			if (WeixinPayConfig.payType == 2) {
				if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
					broadcastManager.sendBroadcast(new Intent("csl.recharge.money.close.broadcast"));
				} else {
					// A failed or cancelled recharge only shows the toast, and the recharge screen
					// stays open.
					Toast.makeText(this, "充值失败!", Toast.LENGTH_SHORT).show();
				}
			} else {
				int code;
				if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
					code = 200;
				} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
					code = 202;
				} else {
					code = 201;
				}
				Intent intent = new Intent("csl.find.shop.pay.succed.broadcast");
				intent.putExtra("code", code);
				broadcastManager.sendBroadcast(intent);
			}
		}
		// Closes on every answer, whether it was a pay answer or not.
		finish();
	}
}
