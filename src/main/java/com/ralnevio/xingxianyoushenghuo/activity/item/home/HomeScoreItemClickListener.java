/*
 * Opens ProdDetailsActivity for the tapped item of the score product grid, with the product id
 * under prod_id_key.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;

/**
 * The position indexes owner.prodList, the list the adapter was built with.
 */
class HomeScoreItemClickListener implements AdapterView.OnItemClickListener {

    final HomeScoreProductPanel owner;

    HomeScoreItemClickListener(HomeScoreProductPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // initGrid reassigns prodList on each rebuild, so positions resolve against the list
        // currently in the adapter.
        FindProdListBean findProdListBean = owner.prodList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("prod_id_key", findProdListBean.id);
        // Unlike the limited-time listener, this one adds come_in set to jifen_come next to the
        // product id.
        bundle.putString("come_in", "jifen_come");
        Intent intent = new Intent(owner.context, ProdDetailsActivity.class);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
