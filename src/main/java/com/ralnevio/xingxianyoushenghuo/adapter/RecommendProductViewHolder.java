/*
 * Cached views for one recommended-product row; shopNameText is looked up and filled only when the
 * adapter's type is 2.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendProductViewHolder {
    ImageView image;
    TextView priceText;
    TextView salesText;
    TextView titleText;
    TextView couponText;
    TextView shopNameText;


    RecommendProductViewHolder() {
    }
}
