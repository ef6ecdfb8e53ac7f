/*
 * Opens the one-yuan purchase detail screen for the product that was tapped in
 * HomeOneShoppingView's grid, passing the product id as a string extra.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.oneshopping.OneShoppingDetailActivity;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingOpenBean;

class OneShoppingItemClickListener implements AdapterView.OnItemClickListener {

    final HomeOneShoppingView homeView;

    OneShoppingItemClickListener(HomeOneShoppingView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The grid position is used directly as an index into homeView.products, the same list the
        // adapter was given in bindGrid.
        OneShoppingOpenBean product = homeView.products.get(position);
        Intent intent = new Intent();
        intent.setClass(homeView.context, OneShoppingDetailActivity.class);
        // The numeric id is converted to a String before it is put under the "id" key.
        intent.putExtra("id", String.valueOf(product.getId()));
        homeView.context.startActivity(intent);

    }
}
