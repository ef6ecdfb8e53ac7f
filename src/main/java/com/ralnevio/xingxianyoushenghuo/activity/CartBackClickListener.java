/*
 * Back-button handler for the cart screen: it broadcasts a jump request with show type "0" through
 * the activity's context and then finishes the cart activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;

class CartBackClickListener implements View.OnClickListener {
    final CartActivity activity;

    CartBackClickListener(CartActivity cartActivity) {
        this.activity=cartActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("csl.shortcuts.find.jump.broadcast");
        intent.putExtra("intent.showtype", "0");
        this.activity.mContext.sendBroadcast(intent);
        this.activity.finish();
    }
}
