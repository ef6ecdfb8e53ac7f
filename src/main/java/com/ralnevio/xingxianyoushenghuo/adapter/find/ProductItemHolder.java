/*
 * Holds the image and four text views of one CheapProductAdapter row.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.widget.ImageView;
import android.widget.TextView;

class ProductItemHolder {
    ImageView image;
    TextView title;
    TextView saleNum;
    TextView price;
    TextView couponPrice;
}
