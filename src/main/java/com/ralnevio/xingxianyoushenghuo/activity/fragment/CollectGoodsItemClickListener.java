/*
 * Opens the product detail screen for a tapped row, passing the product id and, for some items, an
 * extra marking it as a points item.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;

class CollectGoodsItemClickListener implements AdapterView.OnItemClickListener {

    final CollectGoodsFragment fragment;

    CollectGoodsItemClickListener(CollectGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 1 reads mDataList index 0.
        FindProdListBean bean = fragment.mDataList.get(position - 1);
        Intent intent = new Intent(fragment.mContext, ProdDetailsActivity.class);
        // The extra is added when shopid is empty, or when shopid is "0" and jfbuy_type is 1;
        // shopid "0" with any other jfbuy_type gets no extra.
        if(bean.shopid.isEmpty() || (bean.shopid.equals("0") && bean.jfbuy_type == 1))
        {
            intent.putExtra("come_in","jifen_come");
        }
        intent.putExtra("prod_id_key", bean.id);
        fragment.mContext.startActivity(intent);
    }
}
