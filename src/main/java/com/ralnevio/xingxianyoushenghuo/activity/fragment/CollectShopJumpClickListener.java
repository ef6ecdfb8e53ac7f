/*
 * On tap, sends a system-wide broadcast with the find jump action and showtype "1", then finishes
 * the host activity. The goods jump sends the same action with showtype "0".
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;

class CollectShopJumpClickListener implements View.OnClickListener {
    final CollectShopFragment fragment;

    CollectShopJumpClickListener(CollectShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                "csl.shortcuts.find.jump.broadcast");
        intent.putExtra("intent.showtype", "1");
        fragment.mContext.sendBroadcast(intent);
        fragment.mActivity.finish();

    }
}
