/*
 * Groups the head image, price and gift-flag view references for one order row.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.widget.ImageView;
import android.widget.TextView;

class ShopOrderHolder {

    ImageView headImageView;
    TextView priceView;
    ImageView giveFlagView;
}
