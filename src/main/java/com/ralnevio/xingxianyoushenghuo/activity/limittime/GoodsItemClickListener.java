package com.ralnevio.xingxianyoushenghuo.activity.limittime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;

class GoodsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LimittimeGoodsActivity activity;

    GoodsItemClickListener(LimittimeGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Position is offset by one because the pull-to-refresh list puts a header row at index 0.
        // The first product is at position 1.
        bundle.putString("prod_id_key", activity.groupProdList.get(position - 1).id);
        Intent intent = new Intent(activity.mContext, ProdDetailsActivity.class);
        intent.putExtras(bundle);
        activity.mContext.startActivity(intent);
    }
}
