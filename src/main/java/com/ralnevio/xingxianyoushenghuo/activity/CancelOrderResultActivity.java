/*
 * Takes a CancelEntity through launchActivity, shows its order number and a notice chosen by
 * cancel type, and after the user confirms through CancelOrderConfirmCallback waits for the 4613
 * response. On "500" it toasts the response's order_desc and broadcasts a local refresh. It then
 * opens MyOrderActivity on the tab for the order's state, with a new CancelEntity carrying that
 * state, and finishes.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.CancelEntity;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单: asks the shop to cancel a paid order (cancel type 4097 not yet sent, 4098 sent).
 * Once the request is taken the order list opens on the order's state, told which order left it.
 */
public class CancelOrderResultActivity extends BaseActivity {

	private static final String KEY_CANCEL = "cancel_entity";

	@BindView(id = R.id.cancel_order_no_tv)
	private TextView mOrderNoTv;
	@BindView(id = R.id.cancel_order_notice_tv)
	private TextView mNoticeTv;
	@BindView(id = R.id.cancel_order_submit_tv, click = true)
	private TextView mSubmitTv;

	CancelEntity mCacnelEntity;
	LoginBean mLoginBean;

	public static void launchActivity(Context context, CancelEntity entity) {
		// The entity travels as a Serializable extra and is read back under the same key in
		// initWidget.
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_CANCEL, entity);
		ActivityLauncher.launch(context, CancelOrderResultActivity.class, bundle);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_cancel_order_result);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildPlainTitleBar(mActivity, "取消订单");
		mCacnelEntity = (CancelEntity) getIntent().getSerializableExtra(KEY_CANCEL);
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		// Both the entity and a saved login are required; without either, the screen closes at
		// once.
		if (mCacnelEntity == null || mLoginBean == null) {
			finish();
			return;
		}
		mOrderNoTv.setText("订单编号: " + mCacnelEntity.getOrderId());
		// Only 4098 gets the shipped-goods notice; any other type, 4097 included, gets the paid
		// notice.
		if (mCacnelEntity.getCancelType() == 4098) {
			mNoticeTv.setText("商家已发货, 取消订单需要商家同意, 商家同意后款项将退回您的账户.");
		} else {
			mNoticeTv.setText("订单已付款, 取消订单需要商家同意, 商家同意后款项将退回您的账户.");
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.cancel_order_submit_tv:
				// The cancel request is sent by the callback, not here.
				DialogUtils.showConfirmDialog(mContext, "确定申请取消该订单吗?", new CancelOrderConfirmCallback(this));
				break;
			default:
				break;
		}
	}

	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object data) {
		super.dispatchNetResponse(status, tag, json, data);
		switch (tag) {
			case 4613:
				cancelProgressDialog();
				// Both the failure message and the success JSON come from data's text; it is ""
				// when data is null.
				String msg = data != null ? data.toString() : "";
				if ("500".equals(status)) {
					try {
						// A body that is not JSON, or has no order_desc, is only logged, and the
						// order list still opens.
						ViewInject.toast(new JSONObject(msg).getString("order_desc"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					toOrderList();
				} else if (msg.length() > 0) {
					ViewInject.toast(msg);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the order list on the order's state (2 to send, 3 to receive), which drops the order.
	 */
	private void toOrderList() {
		// The refresh broadcast goes out before the order list opens.
		LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(new Intent("csl.order.pay.refresh.action"));
		// 4098 maps to WAIT_RECEIVE_CODE, and every other cancel type to WAIT_GOODS_CODE.
		int state = mCacnelEntity.getCancelType() == 4098 ? MyOrderActivity.WAIT_RECEIVE_CODE
				: MyOrderActivity.WAIT_GOODS_CODE;
		// The new entity's cancelType carries the list state, not the cancel type; MyOrderActivity
		// also gets the same state under "code".
		CancelEntity entity = new CancelEntity();
		entity.setOrderId(mCacnelEntity.getOrderId());
		entity.setShopId(mCacnelEntity.getShopId());
		entity.setCancelType(state);
		Bundle bundle = new Bundle();
		bundle.putInt("code", state);
		bundle.putSerializable("cancelKey", entity);
		ActivityLauncher.launch(this, MyOrderActivity.class, bundle);
		// Finishing means back from the order list does not return here.
		finish();
	}
}
