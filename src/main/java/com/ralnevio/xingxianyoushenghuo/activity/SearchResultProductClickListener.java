/*
 * Opens the product detail screen for a tapped search result. Both branches start
 * ProdDetailsActivity with the product id under "prod_id_key". A panic_buy value of 2 marks the
 * launch "normal_come", and any other value marks it "nowbuy_come".
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;

class SearchResultProductClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity activity;

    SearchResultProductClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // The click position is one above the list index, so position 1 reads productList entry 0.
        FindProdListBean bean = activity.productList.get(position - 1);
        if (bean.panic_buy == 2) {
            Intent intent = new Intent(activity.mContext,
                    ProdDetailsActivity.class);
            // This branch passes the id as a String; the other branch passes bean.id as it is.
            intent.putExtra("prod_id_key", String.valueOf(bean.id));
            intent.putExtra("come_in", "normal_come");
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity.mContext,
                    ProdDetailsActivity.class);
            intent.putExtra("prod_id_key", bean.id);
            intent.putExtra("come_in", "nowbuy_come");
            activity.startActivity(intent);
        }
    }
}
