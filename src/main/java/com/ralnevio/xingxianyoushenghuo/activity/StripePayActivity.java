/*
 * Reads the amount, type, order id and publishable key from the intent and builds a Stripe Card
 * from the four inputs. A card that fails local validation never reaches Stripe.
 * Stripe.createToken sends the card; on success the token id goes to OrderRequestHelper.stripePay
 * together with mHandler, and PayResultHandler later calls handleSuccess or handleError. The pay
 * button stays disabled from the tap until handleError runs.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.OrderRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

/**
 * 信用卡支付 (Stripe): pays KEY_MONEY by card, for the order KEY_ORDERID (KEY_TYPE 1) or as a
 * recharge of the balance (KEY_TYPE 3). Stripe turns the card into a token with the publishable
 * key KEY_APPKEY; the API server charges the token, and PayResultHandler takes its answer.
 */
public class StripePayActivity extends BaseActivity {

	public static final String KEY_APPKEY = "KEY_APPKEY";
	public static final String KEY_MONEY = "KEY_MONEY";
	public static final String KEY_TYPE = "KEY_TYPE";
	public static final String KEY_ORDERID = "KEY_ORDERID";

	/**
	 * KEY_TYPE of a recharge.
	 */
	private static final int TYPE_RECHARGE = 3;

	@BindView(id = R.id.stripe_money_tv)
	private TextView mMoneyTv;
	@BindView(id = R.id.stripe_card_number_et)
	private EditText mCardNumberEt;
	@BindView(id = R.id.stripe_exp_month_et)
	private EditText mExpMonthEt;
	@BindView(id = R.id.stripe_exp_year_et)
	private EditText mExpYearEt;
	@BindView(id = R.id.stripe_cvc_et)
	private EditText mCvcEt;
	@BindView(id = R.id.stripe_pay_tv, click = true)
	private TextView mPayTv;

	private String mAppKey;
	private String mMoney;
	private String mOrderId;
	private int mType;

	/**
	 * Bound to the main looper, so the server's reply is handled on the UI thread; its pending
	 * messages are dropped in onDestroy.
	 */
	private final Handler mHandler = new PayResultHandler(this, Looper.getMainLooper());

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_stripe_pay);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildPlainTitleBar(mActivity, "信用卡支付");
		mAppKey = getIntent().getStringExtra(KEY_APPKEY);
		mMoney = getIntent().getStringExtra(KEY_MONEY);
		// With no KEY_TYPE the payment is treated as type 1, an order payment.
		mType = getIntent().getIntExtra(KEY_TYPE, 1);
		mOrderId = getIntent().getStringExtra(KEY_ORDERID);
		mMoneyTv.setText(getString(R.string.money_symbol) + mMoney);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.stripe_pay_tv:
				pay();
				break;
			default:
				break;
		}
	}

	private void pay() {
		// A stored login without an id counts as logged out and opens the login screen instead of
		// paying.
		final LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (loginBean == null || TextUtils.isEmpty(loginBean.id)) {
			showActivity(this, LoginActivity.class);
			return;
		}
		Card card;
		// Integer.valueOf throws NumberFormatException on an empty or non-numeric month or year;
		// the card number and CVC go in untrimmed.
		try {
			card = new Card(mCardNumberEt.getText().toString(),
					Integer.valueOf(mExpMonthEt.getText().toString().trim()),
					Integer.valueOf(mExpYearEt.getText().toString().trim()),
					mCvcEt.getText().toString());
		} catch (NumberFormatException e) {
			ViewInject.toast("请填写信用卡的有效期");
			return;
		}
		// Card.validateCard checks the number, expiry and CVC locally before any network call.
		if (!card.validateCard()) {
			ViewInject.toast("请填写正确的信用卡信息");
			return;
		}
		// Disabled so a second tap cannot request another token while one is pending.
		mPayTv.setEnabled(false);
		showProgressDialog("正在支付中...");
		new Stripe(mAppKey).createToken(card, new TokenCallback() {
			@Override
			public void onSuccess(Token token) {
				// A recharge has no order id, so an empty string is sent in its place.
				OrderRequestHelper.stripePay(mContext, loginBean.id, mOrderId == null ? "" : mOrderId, mMoney,
						mType, token.getId(), mHandler);
			}

			@Override
			public void onError(Exception error) {
				// The token was never created, so the dialog is closed here and no charge request
				// is sent.
				cancelProgressDialog();
				handleError(error.getMessage());
			}
		});
	}

	/**
	 * The server charged the card; a recharge also closes the recharge screen, which refreshes
	 * the balance.
	 */
	final void handleSuccess() {
		ViewInject.toast("支付成功");
		if (mType == TYPE_RECHARGE) {
			// Local broadcast that the recharge screen listens for to close itself.
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("csl.recharge.money.close.broadcast"));
		}
	}

	/**
	 * The card was not charged; reason is shown when known.
	 */
	final void handleError(String reason) {
		// Re-enabled so the user can try again after a failure.
		mPayTv.setEnabled(true);
		DialogUtils.showTipDialog(mContext, "支付提示", "确定",
				TextUtils.isEmpty(reason) ? "支付失败, 请稍后再试!" : "支付失败: " + reason, null);
	}

	@Override
	protected void onDestroy() {
		// Drops any pay result still queued so it is not handled after the screen is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
