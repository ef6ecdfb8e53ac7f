/*
 * Callback that receives the zero-based position of the category tapped in ForumCategoryDialog.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

public interface IndexSelectListener {
     void onItemSelected(int indext);

}
