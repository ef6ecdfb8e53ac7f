/*
 * Radio-group listener that stores the chosen exchange direction in changeType and updates the
 * input hint to name what is being exchanged.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.RadioGroup;

import com.ralnevio.xingxianyoushenghuo.R;

class ExchangeTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final MyMoneyExchangeActivity activity;
	ExchangeTypeCheckedListener(MyMoneyExchangeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {
		switch (checkedId) {
			// jfen_to_money_rb sets changeType to 0 and builds the hint from the prompt plus
			// activity.jfen.
			case R.id.jfen_to_money_rb:
				activity.changeType = 0;
				activity.inputExchangeEt.setHint("请输入要兑换的"+activity.jfen);
				break;
			case R.id.money_to_jfen_rb:
				activity.changeType = 1;
				activity.inputExchangeEt.setHint("请输入要兑换的"+activity.gold);
				break;
			// Any other id leaves both changeType and the hint unchanged.
			default:
				break;
		}
	}
}
