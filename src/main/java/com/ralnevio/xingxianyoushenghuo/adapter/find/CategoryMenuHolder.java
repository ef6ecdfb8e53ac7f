/*
 * Holds the text cell and its two divider views for one CategoryMenuAdapter cell.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.view.View;
import android.widget.TextView;

/**
 * 子类按钮的Holder
 */
class CategoryMenuHolder {
    TextView nameView;
    View rightDivider;
    View bottomDivider;
}
