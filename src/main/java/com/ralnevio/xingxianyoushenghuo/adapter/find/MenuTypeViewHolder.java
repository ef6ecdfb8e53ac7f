/*
 * Caches a menu cell's name text plus its right and bottom views.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.view.View;
import android.widget.TextView;

class MenuTypeViewHolder {
    TextView nameText;
    View bottomDivider,rightDivider;
}
