/*
 * Opens ProdDetailsActivity for the product tapped in the recommended-products list. The extras
 * match those of the grid listener, and the position indexes the section's productList, the same
 * list the list adapter holds.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;

class RecommendListItemClickListener implements AdapterView.OnItemClickListener {
    final HomeRecommendProductSection section;

    RecommendListItemClickListener(HomeRecommendProductSection homeRecommendProductSection) {
        this.section = homeRecommendProductSection;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.section.context, ProdDetailsActivity.class);
        // Concatenating with "" turns the id into the String form that is stored in the extra.
        intent.putExtra("prod_id_key", "" +  this.section.productList.get(position).getId());
        intent.putExtra("come_in", "normal_come");
        this.section.context.startActivity(intent);
    }
}
