/*
 * On tap, sends a system-wide broadcast with the find jump action and showtype "0", then finishes
 * the host activity. The shop jump sends the same action with showtype "1".
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;

class CollectGoodsJumpClickListener implements View.OnClickListener {
    final CollectGoodsFragment fragment;

    CollectGoodsJumpClickListener(CollectGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                "csl.shortcuts.find.jump.broadcast");
        intent.putExtra("intent.showtype", "0");
        fragment.mContext.sendBroadcast(intent);
        fragment.mActivity.finish();

    }
}
