/*
 * Holds the views of one row under named fields, along with the adapter that created it; it adds
 * no behavior of its own.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class PanicBuyingViewHolder {
    ImageView image;
    TextView statusText;
    TextView saleCountText;
    TextView totalCountText;
    TextView priceText;
    TextView disPriceText;
    TextView nameText;
    ProgressBar progressBar;

    final PanicBuyingAdapter adapter;

    PanicBuyingViewHolder(PanicBuyingAdapter adapter) {
        this.adapter = adapter;
    }
}
