/*
 * Caches the subcategory grid of a category child row on its tag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import com.ralnevio.xingxianyoushenghuo.view.MyGridView;

class MenuGridHolder {
	
	MyGridView gridView;
}
