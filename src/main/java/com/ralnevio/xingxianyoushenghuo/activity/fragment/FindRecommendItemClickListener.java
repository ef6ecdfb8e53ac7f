/*
 * Handles a tap inside the product grid of one recommended shop. A shop with typeId 1 opens as a
 * whole, whichever cell was tapped. Its bean is built by the fragment's setShopBean and goes to
 * the takeaway screen or the supermarket screen, depending on how its product count compares with
 * AppConfig.maxLength. Any other type opens the product detail screen for the tapped product.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.SupermarketMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.data.find.FindGZMerchantBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class FindRecommendItemClickListener implements AdapterView.OnItemClickListener {
    final FindRecommendFragment fragment;
    /**
     * The shop whose product grid this listener serves. It is fixed at construction, not read from
     * the tapped view.
     */
    final FindGZMerchantBean bean;
    FindRecommendItemClickListener(FindRecommendFragment fragment, FindGZMerchantBean bean){
        this.fragment = fragment;
        this.bean = bean;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (bean.getTypeId() == 1) {
            TakeAwayOutShopBean shopBean = fragment.setShopBean(bean);
            Intent mainIt = new Intent();
            // getProductCount returns a string that is parsed here. A count exactly equal to
            // maxLength still takes the takeaway branch.
            if (Integer.parseInt(bean.getProductCount()) <= AppConfig.maxLength) {
                mainIt.putExtra("item_key", shopBean);
                mainIt.setClass(fragment.mContext, TakeAwayShopMainActivity.class);
                fragment.mContext.startActivity(mainIt);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("marekt_data", shopBean);
                ActivityLauncher.launch(fragment.mContext, SupermarketMainActivity.class, bundle, 0);
            }
        } else {
            // position indexes the shop's prodlist directly, with no header offset.
            FindProdListBean prodBean = bean.getProdlist().get(position);
            Intent prodIt = new Intent();
            prodIt.setClass(fragment.mContext, ProdDetailsActivity.class);
            // The product id is sent as a string, along with the fixed "normal_come" value under
            // come_in.
            prodIt.putExtra("prod_id_key", String.valueOf(prodBean.id));
            prodIt.putExtra("come_in", "normal_come");
            fragment.mContext.startActivity(prodIt);
        }
    }
}
