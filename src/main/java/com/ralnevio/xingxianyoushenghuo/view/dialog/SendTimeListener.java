/*
 * Callback that receives the tapped time slot entity and its position in SendTimeDialog.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwaySendTimeEntity;

public interface SendTimeListener {
     void onItemSelected(TakeAwaySendTimeEntity datas,int position);

}
