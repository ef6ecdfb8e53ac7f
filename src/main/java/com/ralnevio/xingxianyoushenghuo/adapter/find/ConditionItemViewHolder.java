/*
 * Keeps a condition row's name text and icon so recycled rows skip lookups.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类描述：条件筛选项viewholder
 */
class ConditionItemViewHolder {
        TextView nameView;
        ImageView iconView;
    }
