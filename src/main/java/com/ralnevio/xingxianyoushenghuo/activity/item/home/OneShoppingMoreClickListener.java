/*
 * Opens the one-yuan purchase main screen when the section's "more" button is tapped, using the
 * owning view's context.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.oneshopping.OneShoppingMainActivity;

class OneShoppingMoreClickListener implements View.OnClickListener {

    final HomeOneShoppingView homeView;

    OneShoppingMoreClickListener(HomeOneShoppingView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(homeView.context, OneShoppingMainActivity.class);
        homeView.context.startActivity(intent);
    }
}
