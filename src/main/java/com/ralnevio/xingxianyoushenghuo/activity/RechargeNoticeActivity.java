/*
 * Shows a one-line notice about recharging, built from two strings with the city coin label
 * between them, and moves on to the recharge screen when "next" is tapped.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 充值须知: what a recharge gives, before the recharge screen.
 */
public class RechargeNoticeActivity extends BaseActivity {

	@BindView(id = R.id.recharge_notice_tv)
	private TextView mNoticeTv;
	@BindView(id = R.id.recharge_notice_next_tv, click = true)
	private TextView mNextTv;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_recharge_notice);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildRechargeBar(this);
		// The text is before-string, then the coin label, then ", ", then end-string and a closing
		// "."; changing the label in ExchangeConfig changes only the middle part.
		mNoticeTv.setText(getString(R.string.my_money_recharge_money_before) + ExchangeConfig.cityCoinLabel + ", "
				+ getString(R.string.my_money_recharge_money_end) + ".");
	}

	@Override
	public void widgetClick(View v) {
		// The base click handling runs first, then this screen's own ids.
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.recharge_notice_next_tv:
				showActivity(this, MyMoneyRechargeActivity.class);
				// The notice is finished once the recharge screen starts, so Back from recharging
				// does not return here.
				finish();
				break;
			default:
				break;
		}
	}
}
