/*
 * When the timed-limit countdown finishes, calls the product page's limitIsOver. The countdown key
 * passed in is ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.utils.OnCountdownFinishListener;

class LimitCountdownFinishListener implements OnCountdownFinishListener {
    final ProdDetailsActivity activity;

    LimitCountdownFinishListener(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownFinish(String cutdownKey) {
        activity.limitIsOver();
    }
}
