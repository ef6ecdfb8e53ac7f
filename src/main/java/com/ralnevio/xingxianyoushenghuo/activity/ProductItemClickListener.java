/*
 * Opens the product detail page for the tapped item in the flash-sale list. It passes the product
 * id as a string, come_in set to nowbuy_come (which the purchase popup reads to use flash-sale
 * stock), and the list's timestamp.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.data.AppPaincProductEntity;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final PanicbuyingProListActivity activity;

    ProductItemClickListener(PanicbuyingProListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted by one, so list position 1 maps to proList index 0; position 0
        // would give -1 and throw.
        AppPaincProductEntity data = activity.proList.get(position - 1);
        Intent intent = new Intent(activity, ProdDetailsActivity.class);
        intent.putExtra("prod_id_key", data.getId() + "");
        intent.putExtra("come_in", "nowbuy_come");
        intent.putExtra("painc_time", activity.timestamp);
        activity.startActivity(intent);
    }
}
