/*
 * Caches a category cell's title and layout views so CategoryAdapter can rebind recycled cells
 * without lookups.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.widget.LinearLayout;
import android.widget.TextView;

final class CategoryViewHolder {

    public TextView titleView;
    public LinearLayout layoutView;
    final CategoryAdapter adapter;

    CategoryViewHolder(CategoryAdapter categoryAdapter) {
        adapter = categoryAdapter;
    }
}
