/*
 * Holds the grid view of a child row in CategoryExpandableAdapter, kept in the row's tag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import com.ralnevio.xingxianyoushenghuo.view.MyGridView;

class CategoryGridHolder {
    MyGridView gridView;
}
