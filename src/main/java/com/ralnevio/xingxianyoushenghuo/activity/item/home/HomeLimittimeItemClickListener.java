/*
 * Opens ProdDetailsActivity for the tapped limited-time product, with the product's id under
 * prod_id_key in the bundle.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;

/**
 * The position indexes owner.prodList; unlike the score panel, no "come_in" extra is passed to
 * the details screen.
 */
class HomeLimittimeItemClickListener implements AdapterView.OnItemClickListener {

    final HomeLimittimePanel owner;

    HomeLimittimeItemClickListener(HomeLimittimePanel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // initGrid reassigns owner.prodList on each rebuild, so taps after an update resolve
        // against the new list.
        FindProdListBean findProdListBean = owner.prodList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("prod_id_key", findProdListBean.id);
        // The explicit Intent names ProdDetailsActivity directly, and putExtras copies the
        // bundle's entries into it.
        Intent intent = new Intent(owner.context, ProdDetailsActivity.class);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
