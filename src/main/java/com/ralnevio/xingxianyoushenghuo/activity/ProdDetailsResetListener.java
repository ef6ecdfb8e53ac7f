/*
 * After confirmation, clears the chosen attributes and the attribute view map, then reloads the
 * product details through getShopDetailsThread. Clearing first means the reload starts with no
 * selection left over.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class ProdDetailsResetListener implements ConfirmCallback {
    final ProdDetailsActivity activity;

    ProdDetailsResetListener(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.checkAttrMap.clear();
        activity.attrAllTvMap.clear();
        activity.getShopDetailsThread();
    }
}
