/*
 * Opens ProdDetailsActivity for the product tapped in the recommended-products grid. It passes the
 * product id as a String under prod_id_key, plus come_in set to normal_come. The position indexes
 * the section's productList, which is the list the grid adapter was built with.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;

class RecommendGridItemClickListener implements AdapterView.OnItemClickListener {
    final HomeRecommendProductSection section;

    RecommendGridItemClickListener(HomeRecommendProductSection homeRecommendProductSection) {
        this.section = homeRecommendProductSection;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.section.context, ProdDetailsActivity.class);
        intent.putExtra("prod_id_key", "" +  this.section.productList.get(position).getId());
      	intent.putExtra("come_in", "normal_come");
        this.section.context.startActivity(intent);
    }
}
