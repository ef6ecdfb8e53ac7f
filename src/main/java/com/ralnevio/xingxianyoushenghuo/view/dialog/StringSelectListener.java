/*
 * Callback that receives the tapped raw string and its position in StringSelectDialog.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

public interface StringSelectListener {
     void onItemSelected(String datas,int position);

}
