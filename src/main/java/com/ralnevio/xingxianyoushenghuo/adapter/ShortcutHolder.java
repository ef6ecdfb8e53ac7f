/*
 * Groups one shortcut row's child views, stored as the row tag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 菜单保持器
 * 
 */
class ShortcutHolder {
	ImageView iconView;
	ImageView flagView;
	TextView nameView;
}
