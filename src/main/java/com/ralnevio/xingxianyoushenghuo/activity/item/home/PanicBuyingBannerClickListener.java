/*
 * Opens the panic-buying product list when a banner image in layout type 3 is tapped, starting the
 * activity from the owning view's context.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.PanicbuyingProListActivity;

class PanicBuyingBannerClickListener implements View.OnClickListener {

    final PanicBuyingView panicView;

    PanicBuyingBannerClickListener(PanicBuyingView panicView) {
        this.panicView = panicView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(panicView.context, PanicbuyingProListActivity.class);
        panicView.context.startActivity(intent);
    }
}
