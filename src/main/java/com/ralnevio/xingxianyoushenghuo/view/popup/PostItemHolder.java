/*
 * Holds the icon, title and arrow views of one row, along with a reference to a MenuAdapter.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.widget.ImageView;
import android.widget.TextView;

class PostItemHolder {

    final MenuAdapter menu;
    ImageView iconView;
    TextView titleView;
    ImageView arrowView;

    PostItemHolder(MenuAdapter menu) {
        super();
        this.menu = menu;
    }


}
