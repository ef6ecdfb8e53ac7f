package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.content.Context;

/**
 * Tells the user that one of their one-yuan shopping numbers won; the winner records show the
 * details. The button only closes it.
 */
public class WinningDialog extends SingleButtonDialog {

	public WinningDialog(Context context) {
		// The texts are fixed; nothing about the winning number is shown here.
		super(context, "恭喜您中奖了!", "知道了", "您参与的一元购商品已揭晓, 您已中奖, 请到中奖记录中查看并领取奖品。", null);
	}
}
