/*
 * Holds a selectable condition row's name text and icon for reuse.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类描述：条件筛选项viewholder
 */
class SelectableConditionViewHolder {
        TextView nameView;
        ImageView iconView;
    }
