/*
 * Adapts the title bar's back-click callback to the cart screen: every click, whatever extra
 * arguments it carries, runs the activity's normal back handling through onBackPressed.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class CartBackClickListener2 implements OnBackClickListener {
    final CartActivity activity;

    CartBackClickListener2(CartActivity cartActivity) {
        this.activity = cartActivity;
    }

    @Override
    public void onClick(View view, Object... objArr) {
        this.activity.onBackPressed();
    }
}
