/*
 * Opens the panic-buying product list when a product slot in layout type 1 is tapped, using the
 * owning view's context.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.PanicbuyingProListActivity;

class PanicBuyingMoreClickListener implements View.OnClickListener {

    final PanicBuyingView panicView;

    PanicBuyingMoreClickListener(PanicBuyingView panicView) {
        this.panicView = panicView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(panicView.context, PanicbuyingProListActivity.class);
        panicView.context.startActivity(intent);
    }
}
