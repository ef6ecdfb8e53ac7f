/*
 * When the countdown finishes, turns the buy button into a disabled grey button whose text says
 * this group buy has ended, so no purchase can start from it. The countdown key is ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.utils.OnCountdownFinishListener;

class ProdDetailsEndedListener implements OnCountdownFinishListener {
    final ProdDetailsActivity activity;

    ProdDetailsEndedListener(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownFinish(String countdownKey) {
        activity.shopBuyBtnTv.setText("本次团购商品已结束!");
        activity.shopBuyBtnTv.setEnabled(false);
        activity.shopBuyBtnTv.setBackgroundResource(R.drawable.css_discuss_gray_round);
        activity.shopBuyBtnTv.setTextColor(activity.getResources().getColor(R.color.gray_61));
    }
}
