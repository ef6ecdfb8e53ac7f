/*
 * Holds one row's number TextView, cached in the row tag by BuyNoAdapter.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.TextView;

class NumberViewHolder {
    TextView numberView;

}
